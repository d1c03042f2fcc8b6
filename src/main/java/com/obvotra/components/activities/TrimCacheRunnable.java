/*
 * Asks MemoryUtils to trim the cache when needed, using the application context, on a thread
 * started by onCreate.
 */
package com.obvotra.components.activities;

import com.obvotra.components.cache.MemoryUtils;

class TrimCacheRunnable implements Runnable {
	private final DrawerActivity activity;

	TrimCacheRunnable(DrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MemoryUtils.trimCacheIfNeeded(activity.getApplicationContext());
	}
}
