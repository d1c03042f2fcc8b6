package com.obvoria;

import android.widget.SeekBar;

/**
 * Hue is 180 * ((progress - 100) / 100)^3: 100 gives 0, 0 gives -180 and 200 gives 180.
 */
class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final Adjust owner;
	HueSeekBarListener(Adjust owner) {
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (owner.views.size() > 0) {
			float x = (progress - 100) / 100.0f;
			owner.views.get(owner.currentIndex).setHue(180 * x * x * x);
		}
	}
	@Override public void onStartTrackingTouch(SeekBar seekBar) { }
	@Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
