/*
 * On click, toggles seekBarHue with buttonHue through the Adjust owner's toggleSeekbars method.
 */
package com.obvoria;

import android.view.View;

class AdjustHueResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustHueResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.toggleSeekbars(R.id.seekBarHue, R.id.buttonHue);
	}
}
