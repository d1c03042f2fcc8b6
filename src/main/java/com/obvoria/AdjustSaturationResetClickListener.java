/*
 * On click, toggles seekBarSat with buttonSat through the Adjust owner's toggleSeekbars method.
 */
package com.obvoria;

import android.view.View;

class AdjustSaturationResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustSaturationResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.toggleSeekbars(R.id.seekBarSat, R.id.buttonSat);
	}
}
