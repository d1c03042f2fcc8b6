/*
 * Sets the saturation of the view at owner.currentIndex in owner.views from the seek bar, scaled
 * as progress / 100.
 */
package com.obvoria;

import android.widget.SeekBar;

/**
 * Saturation is progress/100: 100 gives 1.0, 0 gives 0 and 300 gives 3.0.
 */
class SatSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final Adjust owner;
	SatSeekBarListener(Adjust owner) {
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// An empty list is skipped so get cannot throw, and otherwise currentIndex must be a valid
		// index.
		if (owner.views.size() > 0) {
			owner.views.get(owner.currentIndex).setSaturation(progress / 100.0f);
		}
	}
	@Override public void onStartTrackingTouch(SeekBar seekBar) { }
	@Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
