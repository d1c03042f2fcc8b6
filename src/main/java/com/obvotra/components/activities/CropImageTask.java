/*
 * Background task that decodes an image URI for a crop activity and hands the bitmap back on the
 * UI thread. decode runs off the main thread, passing originalBounds to the decoder and working
 * out an EXIF rotation in degrees. deliverResult then gives the activity the bitmap, a RectF copy
 * of those bounds and the rotation, so these fields are only meaningful once decode has returned.
 */
package com.obvotra.components.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;

import com.obvotra.components.utils.AppUtils;

import java.io.IOException;

class CropImageTask extends AsyncTask<Uri, Integer, Bitmap> {

    final CropActivity activity;
    int cropMode;
    Context context;
    Rect originalBounds;
    int exifOrientation;

    @Override
    protected Bitmap doInBackground(Uri... params) {
        return decode(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        deliverResult(result);
    }

    /**
     * Crop mode and application context are read here, on the calling thread, so the background
     * work never queries the activity.
     */
    public CropImageTask(CropActivity act) {
        activity = act;
        cropMode = act.getCropMode();
        context = act.getApplicationContext();
        originalBounds = new Rect();
        exifOrientation = 0;
    }

    protected Bitmap decode(Uri... uris) {

        Uri uri = uris[0];
        // Only the first URI is used; originalBounds is handed to the decoder and is what later
        // reaches the activity.
        Bitmap croppedImage = com.obvotra.cropactivity.crop.CropUtils.decodeBitmap(uri, context, cropMode, originalBounds, false);

        AppUtils.logDebug("CropActivity", "original bounds " + originalBounds);

        exifOrientation = com.obvotra.cropactivity.crop.CropUtils.getExifOrientation(context, uri);
        // The value from CropUtils is used; the one read from the file path is only taken
        // when CropUtils gives 0.
        if (exifOrientation == 0) {
            exifOrientation =  readExifOrientation(uri);
        }

        AppUtils.logDebug("CropActivity", "crop bitmap exifOrientation: " + exifOrientation);

        return croppedImage;
    }


    /**
     * Maps the orientation tag of the file at the URI's path to degrees: the rotate-90, 180 and
     * 270 tags give 90, 180 and 270; any other tag, or a read failure that leaves orientation at
     * 0, gives 0.
     */
    private int readExifOrientation(Uri imageUri)
    {
        int rotate = 0;
        int orientation = 0;

        try {
            ExifInterface exif = new ExifInterface(imageUri.getPath());
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            AppUtils.logInfo("exif", "orientation " + orientation);
        } catch (IOException e) {
            AppUtils.logError("exif", "Error in exif reader");
        }

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            case 0 :
                AppUtils.logDebug("CropActivity", "Orientation undefined!!");
                break;
            default:
                break;
        }

        return rotate;
    }

    protected void deliverResult(Bitmap croppedImage) {
        activity.applyCropResult(croppedImage, new RectF(originalBounds), exifOrientation);
    }

}
