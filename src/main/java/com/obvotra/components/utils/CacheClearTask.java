/*
 * Clears disk caches off the UI thread for clearAppCache, in this order: the JSON file cache, the
 * disk image cache, then the whole cache directory.
 */
package com.obvotra.components.utils;

import android.app.Activity;

import com.obvotra.components.cache.JsonFileCache;
import com.obvotra.components.image.ImageLoader;

class CacheClearTask implements Runnable {
    private final Activity activity;

    CacheClearTask(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        JsonFileCache.getInstance(activity).clearCache(activity);

        // Clean up the disk image cache
        ImageLoader.clearDiskCache(activity);
        AppUtils.clearCacheDirectory(activity);
    }
}
