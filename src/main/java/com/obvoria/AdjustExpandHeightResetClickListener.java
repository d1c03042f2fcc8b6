/*
 * On click, toggles seekBarExpandH together with buttonExpandH through the Adjust owner's
 * toggleSeekbars method.
 */
package com.obvoria;

import android.view.View;

class AdjustExpandHeightResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustExpandHeightResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.toggleSeekbars(R.id.seekBarExpandH, R.id.buttonExpandH);
	}
}
