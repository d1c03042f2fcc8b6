/*
 * Sets the selected drawable's rotation angle to progress minus 180, so progress 90 gives -90 and
 * 180 gives 0. Nothing happens while the owner has no views.
 */
package com.obvoria;

import android.widget.SeekBar;

class AdjustRotateSeekListener implements SeekBar.OnSeekBarChangeListener {

	final Adjust owner;

	AdjustRotateSeekListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (owner.views.size() > 0) {

			owner.views.get(owner.currentIndex).setRotationAngle(progress - 180);
		}
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
