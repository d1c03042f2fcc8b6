/*
 * Refreshes the shared connection state when run; DrawerActivity holds it as initRunnable.
 */
package com.obvotra.components.activities;

import com.obvotra.components.network.ConnectionHelper;

class InitRunnable implements Runnable{
	private final DrawerActivity activity;
	
	InitRunnable(DrawerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		ConnectionHelper.updateConnectionState(activity);
	}
}
