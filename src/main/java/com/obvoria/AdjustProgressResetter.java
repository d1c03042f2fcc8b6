/*
 * A runnable that removes the progress action view from the go menu item and clears the
 * progress-shown and template-failure flags on Adjust.
 */
package com.obvoria;

import android.annotation.SuppressLint;
import android.support.v4.view.MenuItemCompat;

import com.obvotra.components.utils.AppUtils;

class AdjustProgressResetter implements Runnable {

	final Adjust adjust;
	
	AdjustProgressResetter(Adjust adjust) {
		this.adjust = adjust;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		// Does nothing before goItem exists, so both flags keep their values.
		if (adjust.goItem != null) {
			AppUtils.logDebug("Adjust", "unset go progress");
			MenuItemCompat.setActionView(adjust.goItem, null);
			adjust.goProgressShown = false;
			adjust.templateLoadFailed = false;
		}
	}
}
