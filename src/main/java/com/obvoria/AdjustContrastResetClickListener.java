package com.obvoria;

import android.view.View;

/**
 * Shows or hides the contrast seek bar together with its button.
 */
class AdjustContrastResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustContrastResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The seek bar and its button are always passed as a pair.
		owner.toggleSeekbars(R.id.seekBarC, R.id.buttonC);
	}
}
