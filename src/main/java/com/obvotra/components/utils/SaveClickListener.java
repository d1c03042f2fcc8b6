/*
 * Positive-button handler for the backup dialog built by FavoritesManager.showSaveDialog. It turns
 * on the refresh indicator, writes the id list to the backup file through
 * FavoritesManager.saveFavorites, and then shows a long toast with the number of ids and the path
 * of the file written.
 */
package com.obvotra.components.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.obvotra.components.StringIds;

class SaveClickListener implements DialogInterface.OnClickListener {
	
	private final SwipeRefreshLayout swipeRefreshLayout;
	private final Activity act;
	private final String key;
	private final Runnable callback; 
	
	SaveClickListener(SwipeRefreshLayout swipeRefreshLayout, Activity act, String key, Runnable callback) {
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.act = act;
		this.key = key;
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		/* User clicked OK */
		swipeRefreshLayout.setRefreshing(true);
		// saveFavorites merges the JSON ids into the id list before writing, so the file includes
		// favorites that were recorded only in the JSON document.
		FavoritesManager.saveFavorites(act, key, callback);
		// The count is read from preferences after the save, so it normally matches the number of
		// ids written; the path shown is the one saveFavorites writes to.
		Toast.makeText(act, new StringBuilder(String.valueOf(
				FavoritesManager.getFavoritesList(act).size()))
				.append(" ").append(act.getString(StringIds.favorites_stored)).append(" ")
				.append(Environment.getExternalStorageDirectory().getAbsolutePath())
				.append("/").append(FavoritesManager.getAppName(act)).append("/favs_").append(FavoritesManager.getAppName(act)).append(".txt").toString()
				, Toast.LENGTH_LONG).show();
    }

}
