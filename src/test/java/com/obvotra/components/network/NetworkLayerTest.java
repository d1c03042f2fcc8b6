/*
 * Tests CachedDownloader, AppUtils.parseJson and MultipartUploader against StandInServer, which is
 * started before each test. The API base comes from ServerConfig. The cache test stops the server
 * and restarts it in finally, so later tests find it running even when an assertion fails. The
 * upload test reads the server's answer from the content type, then downloads the stored file it
 * names.
 */
package com.obvotra.components.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.obvotra.components.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The network layer against the stand-in server, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

	private Context context;
	private String api;

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		context = RuntimeEnvironment.getApplication();
		api = ServerConfig.getApiUrl(context);
	}

	@Test
	public void effectListIsFetchedAndParsed() throws Exception {
		// The second argument lets a cached answer stand in for the server, as the cache test
		// shows.
		String body = new CachedDownloader(context).download(api + "/json/facer_man/1?nouser=yes&lang=en", 60000);
		JSONArray data = AppUtils.parseJson(body).getJSONArray("data");
		assertTrue(data.length() > 0);
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.getJSONObject(i);
			// Every item must have a non-zero effid and the category of the list asked for.
			assertTrue(item.getInt("effid") != 0);
			assertEquals("man", item.getString("category"));
		}
	}

	@Test
	public void cachedAnswerOutlivesTheServerWhileFresh() throws Exception {
		String url = api + "/json/facer_woman/1?nouser=yes&lang=en";
		CachedDownloader downloader = new CachedDownloader(context);
		String first = downloader.download(url, 60000);
		assertNotNull(first);
		StandInServer.stop();
		try {
			// With the server stopped, only the call given 60000 returns the cached body; without
			// an age or with 0 it returns null.
			assertEquals(first, downloader.download(url, 60000));
			assertNull(downloader.download(url));
			assertNull(downloader.download(url, 0));
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void errorAnswersGiveNoData() throws Exception {
		CachedDownloader downloader = new CachedDownloader(context);
		// An unknown effect id gives null; an error object has no data key, and an HTML body does
		// not parse.
		assertNull(downloader.download(api + "/json/get_face/987654?lang=en"));
		JSONObject error = AppUtils.parseJson("{\"error\":{\"message\":\"gone\",\"type\":\"not_found\"}}");
		assertFalse(error.has("data"));
		assertNull(AppUtils.parseJson("<html>bad gateway</html>"));
	}

	@Test
	public void multipartUploadIsAnsweredInTheContentType() throws Exception {
		File photo = new File(context.getCacheDir(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		List<MultipartField> fields = new ArrayList<>();
		fields.add(new MultipartField("image", photo.getAbsolutePath()));
		final List<Float> progress = new ArrayList<>();
		// Progress values are collected in order, and the last must be exactly 100.
		UploadResponse answer = MultipartUploader.post(ServerConfig.getUploadServer(context) + "/main/upload", fields,
				new ProgressListener() {
					@Override
					public void onProgress(float percent) {
						progress.add(percent);
					}
				});
		// The answer is three &-separated parts: an http base first and, third, the name used in
		// tmp/0_NAME_0.jpg.
		String[] parts = answer.getContentType().split("&");
		assertEquals(3, parts.length);
		assertTrue(parts[0].startsWith("http://"));
		assertEquals(100f, progress.get(progress.size() - 1), 0f);
		File stored = new File(context.getCacheDir(), "stored.jpg");
		assertTrue(MultipartUploader.downloadToFile(parts[0] + "tmp/0_" + parts[2] + "_0.jpg", stored.getAbsolutePath()));
		assertTrue(stored.length() > 0);

		fields.clear();
		// Without an image field, the server's body starts with "error".
		fields.add(new MultipartField("title", "no image"));
		assertTrue(MultipartUploader.post(ServerConfig.getUploadServer(context) + "/main/upload", fields)
				.getBody().startsWith("error"));
	}
}
