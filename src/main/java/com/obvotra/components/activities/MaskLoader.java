/*
 * Runnable that draws a stored mask into the finger paint view's mask canvas once the image has a
 * layout. The constructor picks the temp mask file if one was saved, otherwise the saved mask at
 * maskIndex. run scales that bitmap into the image's on-screen rectangle, updates the activity's
 * mask fields, then hands the view's canvas to the activity and redraws.
 */
package com.obvotra.components.activities;

import android.graphics.Bitmap;

import com.obvotra.components.image.ImageUtils;
import com.obvotra.components.utils.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class MaskLoader implements Runnable {

    private WeakReference activityRef = null;
    private File maskFile = null;

    public MaskLoader(FingerPaintActivity activity) {
        File mask_file;
        if(activity.savedTempMask) {
            mask_file = activity.getTempMaskFile();
            AppUtils.logDebug("FingerPaint", "onmeasure loading temp mask " + mask_file);
        }
        else {
            mask_file = activity.maskStore.getMaskFile(activity.maskIndex);
            AppUtils.logDebug("FingerPaint", "onmeasure loading saved mask " + mask_file);
        }

        activityRef = new WeakReference(activity);
        maskFile = mask_file;

    }

    @Override
    public void run() {
        Bitmap maskFileBitmap = ImageUtils.loadSizedBitmap(maskFile, 700);
        FingerPaintActivity activity = ((FingerPaintActivity)activityRef.get());

        // The array holds left, top, width and height, so right and bottom are sums, e.g.
        // {20,40,300,200} gives right 320 and bottom 240.
        int pos[] = activity.imageView.getImagePosition();
        AppUtils.logDebug("FingerPaint", "reload image " + pos[0] + " " + pos[1] + " " + pos[2] + " " + pos[3]);

        final int left = pos[0];
        final int top = pos[1];
        final int right = pos[2]+pos[0];
        final int bottom = pos[3]+pos[1];

        // An all-zero position means the image has no layout yet, so the task is posted again in
        // one second; this run stops here.
        if ( left == 0 && top == 0 && right == 0 && bottom == 0 ) {
            AppUtils.logDebug("ERROR", "IMAGE NOT LOADED YET!!!");
            activity.fingerPaintView.postDelayed(this, 1000);
            return;
        }

        // If the file yields no bitmap, the canvas is still handed to the activity below, so
        // painting goes on over an empty mask.
        if (maskFileBitmap != null) {
            AppUtils.logDebug("FingerPaint", "reloading old bitmap mask " + maskFileBitmap + " w " + maskFileBitmap.getWidth() + " h " + maskFileBitmap.getHeight());

            activity.fingerPaintView.imageBounds.set( left, top, right, bottom);
            AppUtils.logDebug("FingerPaint", "r1 x " + left + " y " + top + " w " + right + " z " + bottom);

            activity.fingerPaintView.maskCanvas.drawBitmap(maskFileBitmap, null, activity.fingerPaintView.imageBounds, null);
            // A temp mask is applied once, with its flag and the store cleared; a saved mask also
            // keeps its loaded bitmap on the activity. Bounds are passed as width and height.
            if (activity.savedTempMask) {
                activity.applyMaskBounds(left, top, pos[2], pos[3]);
                activity.savedTempMask = false;
                activity.maskStore.clear();
            } else {
                activity.savedMask = activity.maskStore.loadMask(activity.maskIndex);
                AppUtils.logInfo("FingerPaint", "mask: " + activity.savedMask);
                if (activity.savedMask != null){
                    activity.savedMaskBitmap = activity.savedMask.bitmap;
                    activity.applyMaskBounds(left, top, pos[2], pos[3]);
                }
            }
        }
        activity.maskCanvas = activity.fingerPaintView.maskCanvas;

        activity.fingerPaintView.invalidate();
    }

}
