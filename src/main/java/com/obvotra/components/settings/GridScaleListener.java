/*
 * Turns pinch gestures on the grid into at most one thumbnail-size change per gesture. It does
 * this by multiplying the fragment's running scaleFactor and checking it against two thresholds,
 * while isScaling blocks any further change until the touch listener resets both fields on the
 * next touch down.
 */
package com.obvotra.components.settings;

import android.view.ScaleGestureDetector;

class GridScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final LazyMenuFragment fragment;

    GridScaleListener(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor accumulates across events; e.g. 1.2 then 1.1 gives 1.32, which crosses 1.3 on
        // the second event.
        fragment.scaleFactor *= detector.getScaleFactor();
        float factor = fragment.scaleFactor;
        boolean applied = fragment.isScaling;

        if (!applied) {
            if (factor >= 1.3F) {
                fragment.changeThumbSize(2);
                fragment.isScaling = true;
            } else if (factor <= 0.8F) {
                fragment.changeThumbSize(1);
                fragment.isScaling = true;
            }
        }

        // Returning true tells the detector the event was used, so the next factor is relative to
        // this one.
        return true;
    }
}
