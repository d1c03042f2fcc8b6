package com.obvoria;

import android.view.View;

/**
 * Shows or hides the rotation seek bar together with its button.
 */
class AdjustRotateResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustRotateResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The seek bar and its button are always passed as a pair.
		owner.toggleSeekbars(R.id.seekBarR, R.id.buttonR);
	}
}
