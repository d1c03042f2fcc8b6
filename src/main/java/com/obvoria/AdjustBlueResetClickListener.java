package com.obvoria;

import android.view.View;

/**
 * Shows or hides the blue seek bar together with its button.
 */
class AdjustBlueResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustBlueResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.toggleSeekbars(R.id.seekBarB, R.id.buttonB);
	}
}
