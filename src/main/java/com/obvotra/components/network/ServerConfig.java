package com.obvotra.components.network;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The servers of the app, by category (API, CDN, ASSETS, LB, RENDER, SEARCH, NOTIF), from the tables
 * of AppConfig. Index 0 of each table is a "get_x" key: ask the load balancer; index 1 is the default
 * host. An override (a URL picked in the settings or the server picker) takes the place of the key.
 */
public class ServerConfig {

	/**
	 * Maps a category to its chosen URL; it is read and written under the class lock.
	 */
	private static final Map<String, String> overrides = new HashMap<>();
	/** Hosts the load balancer gave for the "get_x" keys. */
	private static final Map<String, String> balanced = new HashMap<>();

	private static String[] urls(String category) {
		switch (category) {
			case "API": return AppConfig.apiServerUrls;
			case "CDN": return AppConfig.cdnServerUrls;
			case "ASSETS": return AppConfig.assetsServerUrls;
			case "LB": return AppConfig.lbServerUrls;
			case "RENDER": return AppConfig.renderServerUrls;
			case "SEARCH": return AppConfig.searchServerUrls;
			// Any unknown category falls back to the NOTIF table.
			default: return AppConfig.notifServerUrls;
		}
	}

	/** The chosen URL, or the category's "get_x" key when nothing overrides it. */
	private static synchronized String choice(String category) {
		String url = overrides.get(category);
		return url != null ? url : urls(category)[0];
	}

	private static synchronized String server(String category) {
		String url = choice(category);
		// An override equal to the key counts as no override.
		if (!url.equals(urls(category)[0])) return url;
		String found = balanced.get(category);
		// Index 1 is used until updateConfig stores a balanced host for this category.
		return found != null ? found : urls(category)[1];
	}

	/** Sets (isOverride true) or clears the server of a category. */
	public static synchronized void setOverride(String url, String category, boolean isOverride) {
		// url must not be null when isOverride is true: choice would return it, and server throws
		// on it.
		if (isOverride) overrides.put(category, url);
		else overrides.remove(category);
	}

	/** Applies the server stored in the default preferences under prefKey. */
	public static void loadServerPreference(Context context, String prefKey, String category, String defaultKey) {
		String url = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
				.getString(prefKey, defaultKey);
		// A stored value equal to defaultKey, or no stored value, clears the override.
		setOverride(url, category, !url.equals(defaultKey));
	}

	public static String getServerUrl(Context context) {
		return server("API");
	}

	public static String getApiUrl(Context context) {
		return server("API");
	}

	public static String getCdnUrl(Context context) {
		return server("CDN");
	}

	public static String getCreationsServer(Context context) {
		return server("API");
	}

	public static String getUploadServer(Context context) {
		return server("API");
	}

	/** Base URL of the stored assets (creation previews and media). */
	public static String getStorageDir(Context context) {
		return server("ASSETS");
	}

	public static String getNotificationServer(Context context) {
		return server("NOTIF");
	}

	/** Asks the load balancer which host serves a key; null on failure. Network: not on the UI thread. */
	private static String askBalancer(String key) {
		// No balanced host is ever stored for LB, so this is its override or its default host.
		String answer = new CachedDownloader().download(server("LB") + "/" + key);
		// Anything that does not start with "http" after trimming, such as an error page, counts
		// as failure.
		if (answer == null || !answer.trim().startsWith("http")) {
			AppUtils.logError("ServerConfig", "no server for " + key + ": " + answer);
			return null;
		}
		return answer.trim();
	}

	/** The render server (chosen, or looked up at the load balancer); null on failure. */
	public static String fetchRenderUrl(Activity activity) {
		String url = choice("RENDER");
		// The render host is not cached: each call without an override asks the balancer again.
		return url.equals(AppConfig.renderServerUrls[0]) ? askBalancer(url) : url;
	}

	/** Looks up at the load balancer the servers of the categories left to it. */
	public static void updateConfig(Context context) {
		// LB and RENDER are left out: LB is how the balancer is reached, and RENDER is looked up
		// per call.
		for (String category : new String[]{"API", "CDN", "ASSETS", "SEARCH", "NOTIF"}) {
			String key = choice(category);
			if (!key.equals(urls(category)[0])) continue;
			// Called outside the lock, so the getters are not held up by the network call.
			String url = askBalancer(key);
			// On failure the earlier balanced host, if any, stays in use.
			if (url != null) {
				synchronized (ServerConfig.class) {
					balanced.put(category, url);
				}
			}
		}
	}

	/** Refreshes the cached copy of the other apps list. */
	public static void updateApps(Context context) {
		String ownPackage = context.getString(StringIds.package_name);
		// Only the last segment of the package name is sent, e.g. "x.y.app" gives "app".
		refresh(context, AppConfig.otherAppsApiUrl + ownPackage.substring(ownPackage.lastIndexOf('.') + 1)
				+ "&platform=android&lang=" + AppUtils.getLanguageCode(context));
	}

	/** Refreshes the cached copy of the category counts. */
	public static void updateCategories(Context context) {
		refresh(context, AppConfig.countApiUrl + AppUtils.getAppKey(context.getPackageName()));
	}

	/** Refreshes the cached copy of the first page of featured creations. */
	public static void updatePromotions(Context context) {
		refresh(context, getCreationsServer(context) + "/creations.json?page=1");
	}

	/** Refreshes the cached copy of the news. */
	public static void updateMessages(Context context) {
		refresh(context, getServerUrl(context) + "/json/news/1?lang=" + AppUtils.getLanguageCode(context));
	}

	private static void refresh(Context context, String url) {
		new CachedDownloader(context).download(url, 0L);
	}

	/** Reports a video made on the server. */
	public static void onVideoCreated(Activity activity, String format, String outputName) {
		GoogleAnalyticsHelper.sendEvent("video", "created", format + " " + outputName);
	}
}
