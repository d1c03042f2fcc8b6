/*
 * Touch listener that feeds every event to the fragment's scale detector. On each finger-down it
 * resets scale to 1 and clears scaling.
 */
package com.obvotra.components.featured;

import android.view.MotionEvent;
import android.view.View;

class ScaleTouchListener implements View.OnTouchListener {

    final UsersCreationsFragment fragment;

    ScaleTouchListener(UsersCreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        fragment.scaleDetector.onTouchEvent(event);

        switch (action){
            case (MotionEvent.ACTION_DOWN):
                fragment.scale = 1;
                fragment.scaling = false;
                break;
        }

        // Returns false so the grid still receives the touch for scrolling and item clicks.
        return false;
    }
}
