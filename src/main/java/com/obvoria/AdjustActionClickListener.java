/*
 * Forwards a click to the owning Adjust screen, which then opens its bubble dialog.
 */
package com.obvoria;

import android.view.View;

class AdjustActionClickListener implements View.OnClickListener {

	final Adjust adjust;
	
	AdjustActionClickListener(Adjust adjust) {
		this.adjust = adjust;
	}
	@Override
	public void onClick(View arg0) {
		adjust.showBubbleDialog();
	}
}
