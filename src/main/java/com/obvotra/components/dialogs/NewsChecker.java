package com.obvotra.components.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvotra.components.StringIds;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;

/**
 * A class to get news from the server
 * 
 */
public class NewsChecker {
	
	/**
	 * Set by checkNews; the show*Dialog methods and the listeners read it, so they must not run
	 * before checkNews.
	 */
	Context context;
	SharedPreferences.Editor editor;
	int lastReadNewsId;

	/**
	 * Show the update dialog
	 * 
	 * @param title the dialog title
	 * @param message the message to present
	 * @param googlePlayLink the Google Play link
	 */
	final void showUpdateDialog(String title, String message, String googlePlayLink) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Google Play", new OpenUrlListener(this, googlePlayLink));
		builder.setNegativeButton(context.getString(StringIds.cancel), null);
		builder.create().show();
	}

	/**
	 * Show the info dialog
	 * 
	 * @param title the dialog title
	 * @param message the message to present
	 * @param followUrl the link to follow
	 */
	final void showInfoDialog(String title, String message, String followUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(StringIds.ok_normal), new OpenUrlListener(this, followUrl));
		builder.setNegativeButton(context.getString(StringIds.cancel), null);
		builder.create().show();
	}

	/**
	 * Show a information-only dialog
	 * 
	 * @param title the tile of the dialog
	 * @param message the news
	 * @param followUrl a link to follow
	 */
	final void showMessageDialog(String title, String message, String followUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNeutralButton(context.getString(StringIds.ok_normal), new OpenUrlListener(this, followUrl));
		builder.create().show();
	}

	/**
	 * Fetch news and display any relevant dialogs
	 * 
	 * @param context the context used to read preferences and show the dialogs
	 */
	public void checkNews(Context context) {
		this.context = context;

		// Preferences are read through the application context, while dialogs use the passed
		// context, which must be able to show windows.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
		editor= sp.edit();

		// The preference key is spelled "lastReadedNew" and must match the key written in
		// NewsFetchTask, or already-read news shows again.
		lastReadNewsId = sp.getInt("lastReadedNew", 0);
		AppUtils.logDebug("News", "last news id " + lastReadNewsId);

		String lang = AppUtils.getLanguageCode(context);

		// The language code goes into the query so the server returns news in the user's language.
		String url = ServerConfig.getServerUrl(context) + "/json/news/1";

		url += "?lang=" + lang;

		NewsFetchTask newsFetch = new NewsFetchTask(this);
		// Runs asynchronously; dialogs appear later on the main thread via onPostExecute.
		newsFetch.execute(url);
	}

}
