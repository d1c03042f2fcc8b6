/*
 * Positive-button handler for the restore dialog built by FavoritesManager.showRestoreDialog. It
 * turns on the refresh indicator, restores the id list from the backup file through
 * FavoritesManager.restoreFavorites on the calling thread, and then shows a long toast with the
 * number of ids restored and the file path.
 */
package com.obvotra.components.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.obvotra.components.StringIds;

class RestoreClickListener implements DialogInterface.OnClickListener {
	
	private final SwipeRefreshLayout swipeRefreshLayout; 
	private final Activity act;
	private final String key;
	private final Runnable callback; 

		
	RestoreClickListener(SwipeRefreshLayout swipeRefreshLayout, Activity act, String key, Runnable callback) {
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.act = act;
		this.key = key;
		this.callback = callback;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	/* User clicked OK */
        swipeRefreshLayout.setRefreshing(true);
		// res is the count of distinct integer ids read from the file, or 0 when external storage
		// isn't mounted.
		int res = FavoritesManager.restoreFavorites(act, key, callback);
		// The message reads like "2 <restored text> <external root>/<name>/favs_<name>.txt", which
		// matches the path that restoreFavorites reads; getAppName throws for an unlisted package.
		Toast.makeText(act, new StringBuilder(String.valueOf(res)).append(" ")
				.append(act.getString(StringIds.favorites_restored)).append(" ")
				.append(Environment.getExternalStorageDirectory().getAbsolutePath())
				.append("/").append(FavoritesManager.getAppName(act)).append("/favs_").append(FavoritesManager.getAppName(act)).append(".txt").toString()
				, Toast.LENGTH_LONG).show();
    }

}
