/*
 * Passes the seek bar's progress unchanged as the opacity of the view at owner.currentIndex in
 * owner.views.
 */
package com.obvoria;

import android.widget.SeekBar;

/**
 * The progress is the opacity itself, 0 to 255.
 */
class TransparencySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final Adjust owner;
	TransparencySeekBarListener(Adjust owner) {
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Skipped while the list is empty, which keeps get from throwing, and otherwise
		// currentIndex must be in range.
		if (owner.views.size() > 0) {
			owner.views.get(owner.currentIndex).setOpacity(progress);
		}
	}
	@Override public void onStartTrackingTouch(SeekBar seekBar) { }
	@Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
