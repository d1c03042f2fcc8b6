package com.obvoria;

import android.view.View;

/**
 * Shows or hides the red seek bar together with its button.
 */
class AdjustRedResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustRedResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.toggleSeekbars(R.id.seekBarR, R.id.buttonR);
	}
}
