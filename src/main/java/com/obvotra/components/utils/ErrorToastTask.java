/*
 * Runnable that shows the long generic error toast; FavoritesManager.showErrorToast posts it with
 * runOnUiThread so the worker thread in AddFavoriteTask can report failures.
 */
package com.obvotra.components.utils;

import android.content.Context;
import android.widget.Toast;

import com.obvotra.components.StringIds;

class ErrorToastTask implements Runnable {

	private final Context context;
	
	ErrorToastTask(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		Toast.makeText(context, StringIds.error_short, Toast.LENGTH_LONG).show();
	}

}
