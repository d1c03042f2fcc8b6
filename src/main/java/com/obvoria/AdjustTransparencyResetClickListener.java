/*
 * On click, toggles seekBarTransparency with buttonTransparency through the Adjust owner's
 * toggleSeekbars method.
 */
package com.obvoria;

import android.view.View;

class AdjustTransparencyResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustTransparencyResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.toggleSeekbars(R.id.seekBarTransparency, R.id.buttonTransparency);
	}
}
