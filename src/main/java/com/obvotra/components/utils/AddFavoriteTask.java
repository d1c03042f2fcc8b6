/*
 * Fetches one item's JSON from the server on a worker thread, appends it to the favorites document
 * and id list that FavoritesManager.addFavorite parsed beforehand, and writes both back to default
 * shared preferences. The JSON text, the comma-joined id string and the count are committed
 * together. After that the static caches in FavoritesManager are cleared, so the next read parses
 * preferences again. The optional callback is posted to the UI thread as the last step.
 */
package com.obvotra.components.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavoriteTask implements Runnable {
	
	private final String id;
	private final Activity activity;
	private final String server;
	private final JSONObject favs;
	private final LinkedList favsList;
	private final Runnable callback;
	
	AddFavoriteTask(String id, Activity activity, String server, JSONObject favs,
			LinkedList favsList, Runnable callback){
		this.id = id;
		this.activity = activity;
		this.server = server;
		this.favs = favs;
		this.favsList = favsList;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		JSONObject jsonObject = null;
		try {

			jsonObject = FavoritesManager.fetchFavoriteJSON(id, activity, server);

			// A null fetch result or an empty id leaves favs and favsList unchanged and shows an
			// error toast instead.
			if (jsonObject != null &&  id != null && !id.equals("")){
				// When "data" already holds an array, accumulate appends the new object to it;
				// when the key is missing, the object is stored alone rather than inside an array.
				favs.accumulate("data", jsonObject);
				favsList.add(id);
			} else {
				FavoritesManager.showErrorToast(activity);
			}

		} catch (JSONException e) {
			AppUtils.logError("Favorites", "Error in adding value with id "+ id);
			AppUtils.logException(e);
		} catch (Exception e){
			AppUtils.logError("Favorites", "Error in adding value with id "+ id);
			AppUtils.logException(e);
		}


		// The write below runs even when the fetch failed, in which case the stored values are
		// rewritten from the unchanged snapshots.
		SharedPreferences pref = 
				PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("favoritesJSON", favs.toString());
		editor.putString("favoritesJSONP", FavoritesManager.listToString(favsList));
		editor.putInt("favs_count",favsList.size());
		AppUtils.logNoOp("Favorites", FavoritesManager.listToString(favsList));
		editor.commit();
		// Nulling the caches makes getFavoritesArray parse the JSON committed just above instead
		// of returning the old array.
		FavoritesManager.favsCache = null;
		FavoritesManager.favsListCache = null;

		if (callback != null){
			activity.runOnUiThread(callback);
		}
	}
}
