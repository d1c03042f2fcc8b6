/*
 * Opens the PickText screen to add text; request code 23 lets Adjust tell this result apart when
 * it returns.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

class AdjustTextClickListener implements View.OnClickListener {
	final Adjust adjust;
	
	AdjustTextClickListener(Adjust adjust) {
		this.adjust = adjust;
	}
	
	@Override
	public void onClick(View v) {
		Intent addTextIntent = new Intent(adjust.getBaseContext(), PickText.class);
		adjust.startActivityForResult(addTextIntent, 23);
	}
}
