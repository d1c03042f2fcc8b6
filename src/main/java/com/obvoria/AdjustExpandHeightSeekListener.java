package com.obvoria;

import android.widget.SeekBar;


/**
 * Maps the slider to the selected view's vertical stretch.
 */
class AdjustExpandHeightSeekListener implements SeekBar.OnSeekBarChangeListener {

	final Adjust adjust;
	
	AdjustExpandHeightSeekListener(Adjust adjust) {
		this.adjust = adjust;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar){
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar){
	}

	@Override
	public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser){
		// Same offset as the width stretch: progress 100 gives 1.5; ignored when the index is out of
		// range.
		if (adjust.currentIndex<adjust.views.size()) {
			// Progress 0 gives 0.5 and 50 gives 1.0.
			adjust.views.get(adjust.currentIndex).setStretchY((float)(progress+50)/100f);
		}
	}
}
