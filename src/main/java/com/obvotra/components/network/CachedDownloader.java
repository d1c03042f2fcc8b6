package com.obvotra.components.network;

import android.content.Context;

import com.obvotra.components.cache.JsonFileCache;
import com.obvotra.components.utils.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads text over HTTP GET; with a context the answers can be kept in the JsonFileCache.
 * Network: call it off the UI thread.
 */
public class CachedDownloader {

	private final Context context;

	public CachedDownloader() {
		this(null);
	}

	public CachedDownloader(Context context) {
		this.context = context;
	}

	/** The body of the answer (lines joined), or null on failure. Not cached. */
	public String download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// 15 s to connect and 30 s per read. Without these limits a stalled server could block
			// the calling thread with no limit.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Only status codes of 400 and above count as failure.
			if (connection.getResponseCode() >= 400) {
				AppUtils.logError("CachedDownloader", "HTTP " + connection.getResponseCode() + " " + url);
				return null;
			}
			StringBuilder body = new StringBuilder();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				String line;
				while ((line = reader.readLine()) != null) body.append(line);
			}
			return body.toString();
		} catch (Exception e) {
			AppUtils.logError("CachedDownloader", "download failed " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	/** The cached answer while younger than maxAgeMs, else a fresh one (then cached); null on failure. */
	public String download(String url, long maxAgeMs) {
		// Without a context there is no cache, so maxAgeMs is ignored.
		if (context == null) return download(url);
		JsonFileCache cache = JsonFileCache.getInstance(context);
		File file = cache.getCacheFile(url);
		// Age is taken from the file's modification time. For example, with maxAgeMs 60000, a file
		// written 30 s ago is used.
		if (file.exists() && System.currentTimeMillis() - file.lastModified() < maxAgeMs) {
			String cached = AppUtils.readFileToString(file.getAbsolutePath());
			// An empty or unreadable cache file falls through to a fresh download.
			if (cached != null && !cached.equals("")) return cached;
		}
		String body = download(url);
		// Empty or failed answers are not written, so the old file stays. A failed download still
		// returns null even when a stale copy exists.
		if (body != null && !body.equals("")) cache.writeFile(file, body);
		return body;
	}
}
