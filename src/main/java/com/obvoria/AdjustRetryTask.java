/*
 * Puts the owner's go menu item into a retry state after a template load fails. It always sets
 * templateLoadFailed. Only when goItem exists does it inflate retry_load, attach an
 * AdjustRetryClickListener, clear goProgressShown and install that view as the item's action view.
 * A click on that view starts the loads again.
 */
package com.obvoria;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

class AdjustRetryTask implements Runnable {

	final Adjust owner;

	AdjustRetryTask(Adjust owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		AppUtils.logDebug("Adjust", "set go retry goItem:"+owner.goItem);
		// templateLoadFailed is set even when goItem is null, so state stays in step before the menu exists.
		owner.templateLoadFailed = true;

		if (owner.goItem != null) {
			LayoutInflater inflater = (LayoutInflater)
					owner.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View iconView = inflater.inflate(R.layout.retry_load, null);
			iconView.setOnClickListener(new AdjustRetryClickListener(AdjustRetryTask.this));

			owner.goProgressShown = false;

			MenuItemCompat.setActionView(owner.goItem, iconView);
			AppUtils.logDebug("Adjust", "load failed");

		}
	}
}
