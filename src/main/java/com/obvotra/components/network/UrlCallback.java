package com.obvotra.components.network;

import android.content.Context;
import android.os.AsyncTask;

import com.obvotra.components.utils.AppUtils;

import org.json.JSONObject;

/**
 * Loads a JSON list ({"data":[...]}) from a URL in the background and hands its first item to
 * onJsonLoaded on the UI thread.
 */
public abstract class UrlCallback {

	protected final Context context;
	private String url;

	public UrlCallback(Context context) {
		this.context = context;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Starts the load; call it on the UI thread. */
	public void open() {
		onLoadStarted();
		new LoadTask(this).execute(url);
	}

	public abstract void onLoadStarted();

	public abstract void onJsonLoaded(JSONObject data);

	/**
	 * Static, so it holds only the callback; that callback and its context are kept until the task
	 * ends.
	 */
	private static class LoadTask extends AsyncTask<String, Void, JSONObject> {
		private final UrlCallback callback;

		LoadTask(UrlCallback callback) {
			this.callback = callback;
		}

		@Override
		protected JSONObject doInBackground(String... urls) {
			String response = new CachedDownloader(callback.context).download(urls[0]);
			try {
				// Only the first item is used. An empty array, a missing "data" key or an
				// unparsable answer gives null.
				return AppUtils.parseJsonOrThrow(response).getJSONArray("data").getJSONObject(0);
			} catch (Exception e) {
				AppUtils.logError("UrlCallback", "no item at " + urls[0] + ": " + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject data) {
			// On failure onJsonLoaded is not called, so nothing follows onLoadStarted.
			if (data != null) callback.onJsonLoaded(data);
		}
	}
}
