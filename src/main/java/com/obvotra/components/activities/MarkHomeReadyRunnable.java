/*
 * Sets homeReady when run, enabling the activity's onBackgroundChanged calls to the current
 * fragment.
 */
package com.obvotra.components.activities;

class MarkHomeReadyRunnable implements Runnable {
	final DrawerActivity activity;

    public MarkHomeReadyRunnable(DrawerActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void run() {
		activity.homeReady = true;
	}
}
