/*
 * Custom view where the user paints a mask over an image with a finger. onMeasure gives the
 * activity a mask bitmap sized to the view and either schedules MaskLoader to draw a stored mask
 * into it or exposes a fresh canvas at once. Touches build a Path that is committed to the
 * activity's mask canvas with the activity's paint, while onDraw shows the mask bitmap plus the
 * unfinished stroke.
 */
package com.obvotra.components.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

@SuppressLint("ClickableViewAccessibility")
public class FingerPaintView extends View {

    /**
     * Weak reference to the finger paint activity
     */
    WeakReference activityRef = null;

    /**
     * Bounds
     */
    Rect imageBounds;

    /**
     * mask canvas, where the user draws
     */
    Canvas maskCanvas;

    /**
     * task to load the mask
     */
    private Runnable maskLoader = null;

    /**
     * display metrics of the screen
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * path to paint
     */
    private Path path;
    /**
     * paint configuration
     */
    private Paint paint;

    /**
     * last x clicked
     */
    private float lastX;
    /**
     * last y clicked
     */
    private float lastY;

    /**
     * pending mask canvas
     */
    private Canvas pendingCanvas;
    /**
     * time of the last touch
     */
    private long lastTouchTime;

    /**
     * constructor
     * @param activity
     */
    public FingerPaintView(FingerPaintActivity activity) {
        super(activity);
        // Only a weak reference is kept, so the view doesn't keep the activity alive; each method
        // casts it back to FingerPaintActivity.
        activityRef = new WeakReference(activity);

        path = new Path();
        paint = new Paint(Paint.DITHER_FLAG);
        imageBounds = new Rect(0, 0, 0, 0);
        maskCanvas = new Canvas();
        pendingCanvas = new Canvas();

        // Built once here, so whether the temp mask or the saved mask at maskIndex is loaded
        // depends on the activity's state at construction, not at measure time.
        maskLoader = new MaskLoader(activity);
    }

    /**
     * Called when it needs to measure itself
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        FingerPaintActivity activity = ((FingerPaintActivity)activityRef.get());

        // Measuring again at the same size keeps the existing bitmap and its drawing; only a new
        // or changed size goes on.
        if (activity.maskBitmap != null && activity.maskBitmap.getWidth() == width
                && activity.maskBitmap.getHeight() == height) {
            return;
        }

        /* Bitmap of the image that will need the mask */
        AppUtils.logInfo("FingerPaint", "viewWidth: " + width + ", viewHeight: " + height);
        AppUtils.logInfo("FingerPaint", "index " + activity.maskIndex + " savedTempMask " + activity.savedTempMask);
        // With a stored mask, the bitmap is bound to the view's own maskCanvas, and the activity
        // only switches to that canvas when MaskLoader runs 200 ms later.
        if (activity.maskIndex != -1 || activity.savedTempMask) {
            AppUtils.logInfo("FingerPaint", "Mask saved");
            // A new bitmap sized to the view is made when the measured size changes, so any drawing
            // on the previous one is dropped.
            activity.maskBitmap = ImageLoader.createBitmap(activity, width, height, Bitmap.Config.ARGB_8888);
            AppUtils.logInfo("FingerPaint", "maskBitmap: " + activity.maskBitmap);
            AppUtils.logInfo("FingerPaint", "lImageMaskCanvas: " + maskCanvas);

            maskCanvas.setBitmap(activity.maskBitmap);
            activity.painted = true;
            activity.resultIntent.putExtra("painted", activity.painted);

            // linar las bitmap del image view con los valores del canvas, loadear mask,
            postDelayed(maskLoader, 200);

        } else {
            AppUtils.logDebug("FingerPaint", "No mask saved, mask_bitmap size " + width + "x" + height);
            /* Bitmap setting */
            activity.maskBitmap = ImageLoader.createBitmap(activity, width, height, Bitmap.Config.ARGB_8888);

            // With nothing to load, the bitmap is bound to pendingCanvas and given to the activity
            // at once, so strokes land in it immediately.
            pendingCanvas.setBitmap(activity.maskBitmap);
            activity.maskCanvas = pendingCanvas;
        }
    }

    /**
     * Called when the size is changed
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged (int w,int h,int oldw,int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Called on Draw
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            FingerPaintActivity activity = ((FingerPaintActivity)activityRef.get());
            if (activity.maskBitmap != null) {
                // The mask bitmap is drawn first and the unfinished path on top with the
                // activity's paint, so a stroke shows before it is committed.
                if (paint == null) {
                    paint = new Paint(Paint.DITHER_FLAG);
                }

                canvas.drawBitmap(activity.maskBitmap, 0, 0, paint);

                canvas.drawPath( path, activity.paint );
            }
        }
   }

    private void startStroke(float x, float y) {
        lastTouchTime = Calendar.getInstance().getTimeInMillis();
        path.reset();
        path.moveTo( x, y );
        lastX = x;
        lastY = y;
    }

    private void extendStroke(float x, float y) {
        float dx =  Math.abs(x - lastX);
        float dy =  Math.abs(y - lastY);
        // A move of at least one pixel on either axis adds a quadratic curve with the previous
        // point as control and the midpoint as end, e.g. from (10,10) to (20,14) the curve ends at
        // (15,12).
        if ( dx >= 1 || dy >= 1 ) {
            if (dx >= 300 || dy >= 300)
                AppUtils.logError("FingerPaint", "se fue al carajo x " + x + " y " + y + " " + lastX + "-" + (lastX + x) / 2 + " " + lastY + "-" + (lastY + y) / 2 );

            AppUtils.logDebug("FingerPaint", "quad to x " + x + " y " + y + " "+ lastX + "-" + (lastX + x) / 2 + " " + lastY + "-" + (lastY + y) / 2 );
            path.quadTo( lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
            lastX = x;
            lastY = y;
        } else if (dx == 0 || dy == 0) {
            AppUtils.logDebug("FingerPaint", "circle " + lastX + " " + lastY );
            path.addCircle(lastX, lastY, 1, Path.Direction.CW);

        }

    }

    private void finishStroke() {
        FingerPaintActivity activity = ((FingerPaintActivity)activityRef.get());

        // The path is closed to the last point, drawn into the activity's mask canvas, then reset
        // so onDraw stops drawing it separately; with no mask canvas the stroke is not kept.
        path.lineTo(lastX, lastY);

        if (activity.maskCanvas != null) {
            activity.maskCanvas.drawPath(path, activity.paint);
        }

        path.reset();
    }

    /**
     * called when there is a touch event
     * @param event
     */
    public boolean onTouchEvent(MotionEvent event) {
        FingerPaintActivity activity = ((FingerPaintActivity)activityRef.get());
        float x = event.getX();
        float y = event.getY();

        // Multi-touch events are skipped but still consumed, since true is returned in every case.
        if ( event.getPointerCount() <= 1 ) {

            // Every handled event grows the activity's painted bounds by the stroke width, e.g.
            // x=100 with width 10 makes minX at most 90 and maxX at least 110.
            activity.minX = Math.min( x - activity.strokeWidth, activity.minX );
            activity.minY = Math.min( y - activity.strokeWidth, activity.minY );
            activity.maxX = Math.max( x + activity.strokeWidth, activity.maxX );
            activity.maxY = Math.max( y + activity.strokeWidth, activity.maxY );

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startStroke( x, y );
                    break;

                case MotionEvent.ACTION_MOVE:
                    extendStroke(x, y);
                    break;

                case MotionEvent.ACTION_UP:
                    finishStroke();
                    invalidate();
                    break;
            }

            if (!activity.painted) {
                activity.painted = true;
                activity.resultIntent.putExtra("painted", true);
            }

            // Redraws during a gesture are limited to one per 20 ms or more; ACTION_UP has already
            // invalidated, so a finished stroke always shows.
            if (Calendar.getInstance().getTimeInMillis() - lastTouchTime >20) {
                lastTouchTime = Calendar.getInstance().getTimeInMillis();
                invalidate();
            }
        }
        return true;
    }
}
