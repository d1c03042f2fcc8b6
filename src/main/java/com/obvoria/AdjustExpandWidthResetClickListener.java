/*
 * On click, toggles seekBarExpandW with buttonExpandW through the Adjust owner's toggleSeekbars
 * method.
 */
package com.obvoria;

import android.view.View;

class AdjustExpandWidthResetClickListener implements View.OnClickListener {

	final Adjust owner;

	AdjustExpandWidthResetClickListener(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.toggleSeekbars(R.id.seekBarExpandW, R.id.buttonExpandW);
	}
}
