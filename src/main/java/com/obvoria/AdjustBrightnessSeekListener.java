/*
 * Passes each seek bar move to the owner's selected drawable as a brightness value. Moves are
 * skipped while the owner holds no views, and touch start and stop are ignored.
 */
package com.obvoria;

import android.widget.SeekBar;

/**
 * Brightness is centered at 100: progress 100 gives 0, 0 gives -100 and 200 gives 100.
 */
class AdjustBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

	final Adjust owner;

	AdjustBrightnessSeekListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (owner.views.size() > 0) {

			owner.views.get(owner.currentIndex).setBrightness(((Integer)(progress - 100)).floatValue());
		}
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
