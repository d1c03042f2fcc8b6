/*
 * Applies the zoom seek bar's progress as a uniform scale to the Adjust screen's selected view;
 * starting and stopping a touch do nothing.
 */
package com.obvoria;

import android.widget.SeekBar;

/**
 * Scale is progress/50, so 50 gives 1.0 and 100 gives 2.0.
 */
class AdjustScaleSeekListener implements SeekBar.OnSeekBarChangeListener {

	final Adjust owner;

	AdjustScaleSeekListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (owner.views.size() > 0) {

			// Sets the view's scale directly and leaves Adjust.scaleFactor, which pinch gestures
			// build on, unchanged.
			owner.views.get(owner.currentIndex).setScale(progress/50.0f);
		}
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
