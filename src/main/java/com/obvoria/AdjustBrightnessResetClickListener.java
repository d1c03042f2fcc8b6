package com.obvoria;

import android.view.View;

/**
 * Shows or hides the brightness seek bar together with its button.
 */
class AdjustBrightnessResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustBrightnessResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The seek bar and its button are always passed as a pair.
		owner.toggleSeekbars(R.id.seekBarB, R.id.buttonB);
	}
}
