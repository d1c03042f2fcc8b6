/*
 * Tests of sending a picture or video result to the featured page. pictureResult writes a small
 * JPEG to the cache dir and opens DoneImage on it. send drives the result's options menu, follows
 * the sender activity it starts, and returns the page opened in the browser. assertUploaded checks
 * the shape of the uploaded work URL and fetches it. After each test, the upload path is removed
 * from StandInServer.failing so a test that failed it does not break the next.
 */
package com.obvotra.components.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.Menu;
import android.widget.VideoView;

import com.obvoria.AppHost;
import com.obvoria.DoneImage;
import com.obvoria.DoneVideo;
import com.obvoria.R;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.SendOrderToPrint;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.StandInServer;

/** Send to featured: from the picture and video results to the creations/new page. */
@RunWith(RobolectricTestRunner.class)
public class SendToFeaturedJobTest {

	@After
	public void serverUp() {
		// failing is a static set, so an entry left behind would make later uploads fail.
		StandInServer.failing.remove("/main/upload");
	}

	/** The picture result as Adjust's picture choice opens it, with a composed picture in the cache. */
	public static DoneImage pictureResult() throws Exception {
		StandInServer.start();
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// A 40 by 30 picture in one colour, compressed as JPEG at quality 90, is enough to upload.
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "result.jpg"))) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The cache directory and file name extras tell DoneImage where the composed picture is;
		// effid 130 reappears in the featured URL.
		Intent done = new Intent(RuntimeEnvironment.getApplication(), DoneImage.class).putExtra("effid", "130")
				.putExtra("localcreation", true).putExtra("cachepath", dir.getAbsolutePath())
				.putExtra("cachefileName", "result.jpg");
		DoneImage result = Robolectric.buildActivity(DoneImage.class, done).setup().get();
		// Running the looper lets the result screen finish loading before its menu is read.
		AppHost.run(500);
		return result;
	}

	/** Picks the result screen's menu item, once shown, and returns the page the browser is sent to. */
	public static String send(Activity result, int item) {
		// The menu is created and then prepared, as the framework would, so visibility set while
		// preparing counts in the assertion.
		Menu menu = new RoboMenu(result);
		result.onCreateOptionsMenu(menu);
		result.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(item).isVisible());
		result.onOptionsItemSelected(menu.findItem(item));
		// The chosen item starts a sender activity; 1500 ms lets it upload and open the browser,
		// after which it must be finishing.
		Activity sender = AppHost.next(result);
		AppHost.run(1500);
		Intent browser = shadowOf(sender).getNextStartedActivity();
		assertTrue(sender.isFinishing());
		return browser.getDataString();
	}

	/** The work URL made of the upload's answer BASE&NAME&PACK is BASE tmp/0_PACK_0.jpg, and is there. */
	public static void assertUploaded(String work) throws Exception {
		// The work URL must end in tmp/0_, lowercase letters or digits, then _0.jpg, and a GET of
		// it must answer 200 with an image/jpeg type, so the file really exists.
		assertTrue(work, work.matches("http://api\\.photoeffects\\.example/tmp/0_[a-z0-9]+_0\\.jpg"));
		HttpURLConnection stored = (HttpURLConnection) new URL(work).openConnection();
		assertEquals(200, stored.getResponseCode());
		assertEquals("image/jpeg", stored.getContentType());
	}

	@Test
	public void pictureResultSendsTheUploadedPictureToFeatured() throws Exception {
		String page = send(pictureResult(), R.id.share_to_featured);
		// group(1) captures the url parameter between url= and &app, which is the uploaded work
		// URL.
		Matcher m = Pattern.compile("http://api\\.photoeffects\\.example/creations/new\\?url=(.*)"
				+ "&app=obvoria&lang=en&platform=android&effid=130").matcher(page);
		assertTrue(page, m.matches());
		assertUploaded(m.group(1));
	}

	@Test
	public void videoResultSendsTheServersVideoWithoutUpload() throws Exception {
		StandInServer.start();
		int since = StandInServer.requests.size();
		// a finished server video, as its notification opens it
		Intent done = new Intent(RuntimeEnvironment.getApplication(), DoneVideo.class)
				.putExtra("url", "http://render.photoeffects.example").putExtra("prefix", "1_abc");
		DoneVideo result = Robolectric.buildActivity(DoneVideo.class, done).setup().get();
		AppHost.run(500);
		VideoView video = result.findViewById(ComponentViewIds.test_video_view);
		// The video view's prepared listener is fired by hand with a player in the PREPARED state,
		// as a finished load would.
		MediaPlayer player = new MediaPlayer();
		shadowOf(player).setState(ShadowMediaPlayer.State.PREPARED);
		shadowOf(video).getOnPreparedListener().onPrepared(player);

		// The video URL is the url extra, then /tmp/, the prefix and .mp4; effid is empty because
		// this intent carries no effid extra.
		assertEquals("http://api.photoeffects.example/creations/new?url=http://render.photoeffects.example/tmp/1_abc.mp4"
				+ "&app=obvoria&lang=en&platform=android&effid=", send(result, R.id.share_to_featured));
		// No upload request appears after the counter, so the server's own video is sent as it is.
		assertFalse(StandInServer.requests.subList(since, StandInServer.requests.size()).toString().contains("/main/upload"));
	}

	@Test
	public void failedUploadClosesTheWaitAndOpensNoPage() throws Exception {
		DoneImage result = pictureResult();
		StandInServer.failing.add("/main/upload");
		// Both senders get the same selected work with upload true while the upload path fails.
		for (Class<?> sender : new Class<?>[] {SendToFeatured.class, SendOrderToPrint.class}) {
			Activity activity = Robolectric.buildActivity(sender.asSubclass(Activity.class), new Intent(result, sender)
					.putExtra("selected_work", result.getImagePath()).putExtra("upload", true)).setup().get();
			AppHost.run(1500);
			// The wait dialog must be closed, no browser started and the sender finishing.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertTrue(activity.isFinishing());
		}
	}
}
