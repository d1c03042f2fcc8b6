/*
 * Positive-button handler for the confirmation dialog built by FavoritesManager.showClearDialog.
 * It wipes the stored favorites through FavoritesManager.clearFavorites, which also starts a
 * refresh with the given key and callback, and then shows a short confirmation toast.
 */
package com.obvotra.components.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.obvotra.components.StringIds;

class ClearClickListener implements DialogInterface.OnClickListener {
	
	private final Activity act;
	private final String key;
	private final Runnable callback;
	
	ClearClickListener(Activity act, String key, Runnable callback) {
		this.act = act;
		this.key = key;
		this.callback = callback;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	/* User clicked OK */
        FavoritesManager.clearFavorites(act, key, callback);
		// The toast is shown only after clearFavorites has committed the removal and started its
		// refresh.
		Toast.makeText(act, StringIds.favorites_cleared, Toast.LENGTH_SHORT).show();
    }

}
