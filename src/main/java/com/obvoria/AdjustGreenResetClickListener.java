package com.obvoria;

import android.view.View;

/**
 * Toggles seekBarC with buttonC, despite the green in the name.
 */
class AdjustGreenResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustGreenResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.toggleSeekbars(R.id.seekBarC, R.id.buttonC);
	}
}
