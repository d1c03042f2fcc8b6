/*
 * Pinch handler that multiplies the fragment's running scale by each frame's factor and changes
 * the thumbnail size at most once per gesture. A scale of 1.3 or more calls changeThumbSize(2),
 * and 0.8 or less calls changeThumbSize(1).
 */
package com.obvotra.components.featured;

import android.view.ScaleGestureDetector;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final UsersCreationsFragment fragment;

    PinchZoomListener(UsersCreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        fragment.scale *= detector.getScaleFactor();

        // For example, factors 1.1, 1.1 and 1.1 give 1.331, which triggers once; scaling then
        // blocks further changes until the next touch down.
        if(!fragment.scaling) {

            if(fragment.scale >= 1.3f) {
                fragment.changeThumbSize(2);
                fragment.scaling = true;
            }

            if(fragment.scale <= 0.8f){
                fragment.changeThumbSize(1);
                fragment.scaling = true;
            }
        }
        return true;
    }
}
