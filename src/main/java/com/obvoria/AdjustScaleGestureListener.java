/*
 * Builds pinch gestures into the shared scaleFactor on Adjust, clamps it, and applies it to the
 * selected view while keeping the zoom seek bar in step.
 */
package com.obvoria;

import android.view.ScaleGestureDetector;
import android.widget.SeekBar;


class AdjustScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	final Adjust adjust;
	
	AdjustScaleGestureListener(Adjust adjust) {
		this.adjust = adjust;
	}
	
	@Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor multiplies and carries over between gestures, so pinches of 2.0 and then 1.5
        // give 3.0.
        adjust.scaleFactor *= detector.getScaleFactor();

        // Don't let the object get too small or too large.
        adjust.scaleFactor = Math.max(0.1f, Math.min(adjust.scaleFactor, 5.0f));

        if(adjust.views.size() > 0 && adjust.currentIndex < adjust.views.size()){
	        // The clamp runs even when no view is selected. The seek bar shows scaleX times 50, so
	        // a scale of 2.0 sets progress 100.
	        adjust.views.get(adjust.currentIndex).setScale(Float.valueOf(adjust.scaleFactor));
	        ((SeekBar) adjust.findViewById(R.id.seekBarZ)).setProgress((int)(50f * adjust.views.get(adjust.currentIndex).scaleX));
        }
        return true;
    }
}
