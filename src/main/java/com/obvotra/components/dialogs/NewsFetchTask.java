/*
 * Downloads a JSON news list off the main thread, keeps the entries aimed at this app, and then
 * shows a dialog for each unread, recent entry on the UI thread. It reads and writes the owning
 * NewsChecker's context, editor and lastReadNewsId, so checkNews must set them before this task
 * runs. After the dialogs are queued, the highest entry id seen is saved as the new last-read id.
 */
package com.obvotra.components.dialogs;

import android.app.AlarmManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.obvotra.components.StringIds;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Task to fetch the news in the background
 * 
 */
class NewsFetchTask extends AsyncTask<String, Void, List> {
	
	final NewsChecker owner;

	NewsFetchTask(NewsChecker owner) {
		this.owner = owner;
	}

	@Override
	protected List doInBackground(String... urlObj) {
		return fetchNews(urlObj);
	}

	/**
	 * Returns an empty list when the download is null or empty, or when the top-level "data" array
	 * cannot be read.
	 */
	protected List fetchNews(String... urlObj) {
		List news = new LinkedList();

		CachedDownloader downloader = new CachedDownloader(owner.context);
		Long expire = AlarmManager.INTERVAL_DAY;
		String newsJson = downloader.download(urlObj[0], expire);
		if ((newsJson == null) || (newsJson.equals(""))) 
			return news;
		try {
			JSONArray jsonArray = AppUtils.parseJsonOrThrow(newsJson).getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				// An entry without "id" fails here and only that entry is skipped; the other
				// fields fall back to empty strings through optString.
				try {
					String id = jsonArray.getJSONObject(i).getString("id");
					String created = jsonArray.getJSONObject(i).optString("created_at");
					String type = jsonArray.getJSONObject(i).optString("type_message");
					String title = jsonArray.getJSONObject(i).optString("title");
					String message = jsonArray.getJSONObject(i).optString("message");
					String followUrl = jsonArray.getJSONObject(i).optString("follow_url");
					String target = jsonArray.getJSONObject(i).optString("target");
					String pkg = jsonArray.getJSONObject(i).optString("other");

					// Filtering on the background thread keeps untargeted entries out of both the
					// dialogs and the last-read id.
					if (isTargeted(target)) {
						NewsItem item = new NewsItem(owner, 
								                     id,
								                     created,
								                     type,
								                     title,
								                     message,
								                     followUrl,
								                     target,
								                     pkg);
						news.add(item);
					}

				} catch (JSONException e) {
					AppUtils.logError("json","JSON ERROR");
					AppUtils.logException(e);
				}
			}

		} catch (JSONException e) {
			AppUtils.logError("OtherApps","JSONException");
			AppUtils.logException(e);
		}

		return news;
	}

	@Override
	protected void onPostExecute(List news) {
		showNews(news);
	}

	protected void showNews(List news) {
		// The stored id is compared against the value read before the task ran, so every new entry
		// in this batch is still shown before the new maximum is saved.
		int newsId = 0;

		for (NewsItem item : (List<NewsItem>)news) {
			newsId = Math.max(Integer.parseInt(item.id), newsId);
			handleNewsItem(item);
		}

		if (newsId > owner.lastReadNewsId) {
			owner.editor.putInt("lastReadedNew", newsId);
			owner.editor.commit();
		}
	}

	private void handleNewsItem(NewsItem item) {
		// Entries already read, older than a week or not aimed at this app produce no dialog.
		if (Integer.parseInt(item.id) > owner.lastReadNewsId && !isExpired(item.createdAt) && isTargeted(item.target)) {
			if (item.type.equals("update")) {
				// An update is shown only when its version is higher than this app's, so installed
				// users skip it.
				if (isNewerVersion(item.version)) {
					owner.showUpdateDialog(item.title, item.message, item.followUrl);
				}

			} else if (item.type.equals("info"))
				owner.showInfoDialog(item.title, item.message, item.followUrl);
			else
				owner.showMessageDialog(item.title, item.message, item.followUrl);
		}
	}

	/**
	 * Counts a date as expired once seven days past it have gone by; a date not in "dd/MM/yy" form
	 * is treated as expired.
	 */
	private boolean isExpired(String newsCreationDate) {
		try {
			Date newsDate = new SimpleDateFormat("dd/MM/yy", Locale.US).parse(newsCreationDate);
			Date finishDate = new Date();
			Calendar c = Calendar.getInstance();
			c.setTime(newsDate);
			c.add(Calendar.DATE, 7);

			if (c.getTime().compareTo(finishDate) >= 0) {
				return false;
			}
		} catch (ParseException e) {
			AppUtils.logException(e);
		}
		return true;
	}

	private boolean isTargeted(String target) {
		StringTokenizer targets = new StringTokenizer(target, ",");
		String pkgName = owner.context.getString(StringIds.package_name);
		boolean match = false;
		// Keeps only the last dot-separated segment, so "com.example.app" matches the token
		// "app@android".
		pkgName = pkgName.substring(pkgName.lastIndexOf('.') + 1);

		while (targets.hasMoreElements()) {
			String token = (String)targets.nextElement();
			if (token.equals("all") || token.equals("android") || token.equals(pkgName + "@android")) {
				match = true;
				break;
			}
		}

		return match;
	}

	private boolean isNewerVersion(String versionCode) {

		Float newVersion = Float.valueOf(0);
		Float ownVersion = Float.valueOf(0);

		try {
			newVersion = Float.parseFloat(versionCode);
			PackageInfo packageInfo = owner.context.getPackageManager().getPackageInfo(owner.context.getPackageName(), 0);
			ownVersion = Float.parseFloat(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			newVersion = 0.0F;
			ownVersion = 0.0F;
			AppUtils.logException(e);
		} catch (NumberFormatException e) {
			newVersion = 0.0F;
			ownVersion = 0.0F;
			AppUtils.logException(e);
		}
		return newVersion > ownVersion;
	}
	
}
