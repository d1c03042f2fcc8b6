/*
 * Runs saveServerCounts on the thread onCreate starts, saving server counts to preferences.
 */
package com.obvotra.components.activities;

class FetchCountsRunnable implements Runnable {
	final DrawerActivity activity;
	
	FetchCountsRunnable(DrawerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.saveServerCounts(activity);
	}
}
