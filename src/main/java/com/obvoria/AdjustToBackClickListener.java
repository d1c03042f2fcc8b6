/*
 * On click, sends the Adjust screen's selected view behind the others; it does nothing when there
 * are no views.
 */
package com.obvoria;

import android.view.View;


class AdjustToBackClickListener implements View.OnClickListener {

	final Adjust adjust;

	AdjustToBackClickListener(Adjust adjust){
		this.adjust = adjust;
	}
	@Override
	public void onClick(View arg0) {
		if(adjust.views.size() > 0)
			adjust.sendViewToBack(adjust.views.get(adjust.currentIndex));
	}
}
