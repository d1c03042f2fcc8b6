/*
 * Pulls remote data on the thread onCreate starts: config first, then apps, categories, promotions
 * and messages, in order.
 */
package com.obvotra.components.activities;

import com.obvotra.components.network.ServerConfig;

class LoadDataRunnable implements Runnable{
	final DrawerActivity activity;
	
	LoadDataRunnable(DrawerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		ServerConfig.updateConfig(activity);
		ServerConfig.updateApps(activity);
		ServerConfig.updateCategories(activity);
		ServerConfig.updatePromotions(activity);
		ServerConfig.updateMessages(activity);
	}
}
