/*
 * Hands the stored effect id to whichever fragment is current when it runs; openEffect posts it
 * after showing home.
 */
package com.obvotra.components.activities;

class EffectIdRunnable implements Runnable {
	
	private final String effectId;
	final DrawerActivity activity;

	EffectIdRunnable(DrawerActivity activity, String effectId) {
		this.activity = activity;
		this.effectId = effectId;
	}
	
	@Override
	public void run() {
		activity.currentFragment.onProcessAttached(activity.getApplicationContext(), effectId);
	}
}
