/*
 * Applies each rotation gesture step to the Adjust screen's selected view and shows the new angle
 * on the rotation seek bar.
 */
package com.obvoria;

import android.widget.SeekBar;

import com.obvotra.components.utils.gesture.RotateGestureDetector;
import com.obvotra.components.utils.gesture.SimpleRotateGestureListener;

class AdjustRotateGestureListener extends SimpleRotateGestureListener {

	final Adjust adjust;
	
	AdjustRotateGestureListener(Adjust adjust) {
		this.adjust = adjust;
	}
	
	@Override
	public boolean onRotate(RotateGestureDetector detector){
		if(adjust.views.size() > 0 && adjust.currentIndex < adjust.views.size()){
	        // The detector's degrees are subtracted from the stored rotation. The seek bar then
	        // shows the rotation plus 180, so a rotation of -30 sets progress 150.
	        adjust.views.get(adjust.currentIndex).rotation -= detector.getRotationDegrees();
	        ((SeekBar) adjust.findViewById(R.id.seekBarR)).setProgress(adjust.views.get(adjust.currentIndex).rotation + 180);
	    }
    return true;
    }
}
