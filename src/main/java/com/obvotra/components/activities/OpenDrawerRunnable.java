package com.obvotra.components.activities;

import android.preference.PreferenceManager;

/**
 * Class to open the drawer on first launch
 */
class OpenDrawerRunnable implements Runnable {
    /**
     * Opens the drawer, but only for roughly the first few launches.
     */
    public OpenDrawerRunnable(DrawerActivity activity) {
    	this.activity = activity;
	}
	final DrawerActivity activity;

	@Override
	public void run() {
		// avoid opening the drawer in additional launches
		if(PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
				.getLong("launch_count", 0) > 3) return;
		activity.openDrawer();
	}
}
