/*
 * Pinch listener for a TouchImageView. It switches the view to zoom mode and keeps the total scale
 * saveScale between minZoom and maxZoom. It then applies the allowed step to the matrix, and
 * fixTranslation corrects the offset afterwards.
 */
package com.obvotra.components.views;

import android.view.ScaleGestureDetector;

import java.lang.ref.WeakReference;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private WeakReference viewRef;

    public ZoomScaleListener(TouchImageView view) {
        viewRef = new WeakReference(view);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        TouchImageView reference = (TouchImageView) viewRef.get();
        // zoom mode
        reference.mode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        TouchImageView reference = (TouchImageView) viewRef.get();
        float mScaleFactor = detector.getScaleFactor();
        float origScale = reference.saveScale;
        reference.saveScale *= mScaleFactor;
        // Clamping recomputes the step from the old scale: 2.8 times 1.2 is 3.36, which is over a
        // maximum of 3, so saveScale becomes 3 and the step 3 / 2.8, about 1.07.
        if (reference.saveScale > reference.maxZoom) {
            reference.saveScale = reference.maxZoom;
            mScaleFactor = reference.maxZoom / origScale;
        } else if (reference.saveScale < reference.minZoom) {
            reference.saveScale = reference.minZoom;
            mScaleFactor = reference.minZoom / origScale;
        }

        // While the scaled image is no larger than the view in either dimension, it scales about
        // the view center; otherwise it scales about the fingers' focus point.
        if (reference.displayWidth * reference.saveScale <= reference.viewWidth || reference.displayHeight * reference.saveScale <= reference.viewHeight)
            reference.matrix.postScale(mScaleFactor, mScaleFactor, reference.viewWidth / 2, reference.viewHeight / 2);
        else
            reference.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());

        reference.fixTranslation();
        return true;
    }
}
