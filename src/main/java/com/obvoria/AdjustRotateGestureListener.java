package com.obvoria;

import android.widget.SeekBar;

import com.obvotra.components.utils.gestures.RotateDetector;
import com.obvotra.components.utils.gestures.RotateListener;
import com.obvotra.components.views.CustomDrawableView;

class AdjustRotateGestureListener extends RotateListener {

	final Adjust adjust;
	
	AdjustRotateGestureListener(Adjust adjust) {
		this.adjust = adjust;
	}
	
	@Override
	public boolean onRotate(RotateDetector detector){
		// The rotation seek bar is offset by 180, so angle -180 maps to progress 0.
		if(adjust.views.size() > 0 && adjust.currentIndex < adjust.views.size()){
	        ((CustomDrawableView) adjust.views.get(adjust.currentIndex)).angle -= detector.getRotationDelta();
	        ((SeekBar) adjust.findViewById(R.id.seekBarR)).setProgress(((CustomDrawableView) adjust.views.get(adjust.currentIndex)).angle + 180);
	    }
    return true;
    }
}
