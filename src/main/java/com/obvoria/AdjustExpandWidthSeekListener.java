/*
 * Turns seek bar progress into a horizontal stretch for the Adjust screen's selected view;
 * starting and stopping a touch do nothing.
 */
package com.obvoria;

import android.widget.SeekBar;


class AdjustExpandWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

	final Adjust adjust;
	
	AdjustExpandWidthSeekListener(Adjust adjust) {
		this.adjust = adjust;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar){
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
		// Progress is offset by 50: progress 0 gives width stretch 0.5, 50 gives 1.0.
		if (adjust.currentIndex<adjust.views.size()) {
			// Example: progress 100 gives (100 + 50) / 100 = 1.5. The bounds check above skips the
			// update when the index is past the end of the list.
			adjust.views.get(adjust.currentIndex).setStretchX((float)(progress+50)/100f);
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar){
	}
}
