/*
 * Rebuilds the saved favorites on a background thread. The constructor takes the current list from
 * FavoritesManager. loadFavorites fetches each favorite's JSON and drops entries that cannot be
 * fetched. It then writes the JSON, the id list and the count to default preferences, and drops
 * FavoritesManager's two caches so they are read again. Afterwards onPostExecute runs onDone on
 * the UI thread. The execute parameters are ignored.
 */
package com.obvotra.components.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesRestoreTask extends AsyncTask<String,Void,Void>{

	LinkedList<String> favorites;
	Context context;
	Runnable onDone;
	String name;
	final JSONObject json = new JSONObject();

	public FavoritesRestoreTask(Context context, String name, Runnable onDone) {
    	AppUtils.logNoOp("Favorites","AsyncRestoreFromArrayList");
    	favorites = FavoritesManager.getFavoritesList(context);
    	this.context=context;
    	this.name = name;
    	this.onDone = onDone;
	}

	@Override
	protected Void doInBackground(String... params) {
		return loadFavorites(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		runCallback(result);
	}

	// set this favs as default
	protected Void loadFavorites(String... params) {
		try {
			// Storing an empty array first means later accumulate calls append to it, so "data"
			// stays an array even with zero or one favorite.
			json.accumulate("data", new JSONArray());
		} catch (JSONException e1) {
			AppUtils.logException(e1);
		}
		if (favorites != null) {
			for(int i=0;i<favorites.size();i++ ) {
				try {
					String favId = favorites.get(i);
					JSONObject obj = FavoritesManager.fetchFavoriteJSON(favId,context,name);
					if (obj != null && favId!=null && !favId.equals("")) {
						json.accumulate("data", obj);
					} else {
						FavoritesManager.showErrorToast(context);
						// Stepping i back keeps the next element: for [a, "", c], removing index 1
						// moves c there and the loop visits it next.
						favorites.remove(i);
						i--;
					}
				} catch (JSONException e) {
					AppUtils.logError("Favorites","error parsing json array");
					AppUtils.logException(e);
				}
			}
		}
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	    if (prefs != null) {
	    	SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				if (json != null) {
					editor.putString("favoritesJSON", json.toString());
				    editor.putString("favoritesJSONP",FavoritesManager.listToString(favorites));
					editor.putInt("favs_count",favorites.size());
					AppUtils.logNoOp("Favorites",json.toString());
				} else {
					editor.putString("favoritesJSON","{ \"data\":[ ] }");
					editor.putInt("favs_count",0);
					editor.putString("favoritesJSONP",FavoritesManager.listToString(favorites));
					AppUtils.logNoOp("Favorites","{ \"data\":[ ] }");
				}
				
				// commit() writes synchronously, so the caches below are dropped only after the
				// new values are stored.
				editor.commit();
				FavoritesManager.favsCache = null;
				FavoritesManager.favsListCache = null;
			}
		}
		return null;
	}
	
	/**
	 * context must be an Activity, because it is cast to run onDone on the UI thread.
	 */
	protected void runCallback(Void result) {
		super.onPostExecute(result);
		((Activity) context).runOnUiThread(onDone);

	}


}
