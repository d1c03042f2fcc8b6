/*
 * Robolectric tests of the video path from the Options screen to DoneVideo, either through the
 * server job or the local render when offline mode is on. Server jobs talk to StandInServer under
 * RENDER. The job's progress is read from the static ProgressBackgroundThread.status, and a video
 * counts as ready once DoneVideo's VideoView has a URI. The static thread, its status, a debug
 * flag and the OptionsStore singleton outlive activities, so reset clears them before and after
 * each test. The helpers walk the app to Options, fake the player's preparation, save through the
 * menu and read the server's output back, each polling with runUntil.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.activities.ProgressBackgroundThread;
import com.obvotra.components.activities.ProgressStatus;
import com.obvotra.components.model.Effect;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.utils.AppConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.StandInServer;

/** A composite made into a video by the server job or by the local render, then played, saved, shared. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

	/**
	 * The video and status URLs are expected under this base, so it must match what the app and
	 * StandInServer use.
	 */
	private static final String RENDER = "http://render.photoeffects.example";

	@Before
	@After
	public void reset() throws Exception {
		// The job thread and its status are static, so a job from one test would otherwise still
		// be seen by the next.
		ProgressBackgroundThread.setInstance(null);
		ProgressBackgroundThread.status = ProgressStatus.NULL;
		AppConfig.debugLocalVideo = true;
		// OptionsStore's singleton is cleared by reflection so no store from an earlier test is
		// reused.
		Field store = OptionsStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		store.set(null, null);
	}

	@Test
	public void serverJobPlaysSavesAndShares() throws Exception {
		// Offline mode off, so Go runs the server job.
		Options options = optionsFromAdjust(false);
		shadowOf(options).clickMenuItem(R.id.menu_go);
		DoneVideo video = (DoneVideo) AppHost.next(options);
		ProgressBar bar = video.findViewById(ComponentViewIds.progressbar_video);
		int working = 0;
		// The loop polls for up to 8 s until the VideoView gets a URI, keeping the last progress
		// seen while the status was PROCESSING.
		for (long end = System.currentTimeMillis() + 8000; uri(video) == null && System.currentTimeMillis() < end; ) {
			AppHost.run(100);
			if (ProgressBackgroundThread.status == ProgressStatus.PROCESSING) working = bar.getProgress();
		}
		// uploaded: 30, the first "processing" answer: 44, done: the video of the answer's name plays
		assertEquals(44, working);
		// The expected URL is RENDER/tmp/1_<name>.mp4 with a 12-digit cachebreaker query.
		assertTrue(uri(video), uri(video).matches(RENDER + "/tmp/1_\\w+\\.mp4\\?cachebreaker=\\d{12}"));
		MediaPlayer player = play(video);
		assertTrue(player.isPlaying() && player.isLooping());
		assertEquals(video.getString(R.string.nice_work), video.getSupportActionBar().getTitle());

		// a save that the server fails ends its wait with the error toast
		String path = Uri.parse(uri(video)).getPath();
		StandInServer.failing.add(path);
		ShadowToast.reset();
		shadowOf(video).clickMenuItem(R.id.save);
		// runUntil returns quietly on timeout, so the assertions after it do the failing.
		runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
		StandInServer.failing.remove(path);
		assertEquals(video.getString(R.string.error_short), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, video.findViewById(ComponentViewIds.wait_frame).getVisibility());

		// Once the path is no longer failing, the save succeeds and yields ObvoRia_ plus 12 digits
		// and .MP4.
		File saved = save(video);
		assertTrue(saved.getName(), saved.getName().matches("ObvoRia_\\d{12}\\.MP4"));
		assertTrue(saved.length() > 0);

		shadowOf(video).clickMenuItem(R.id.menu_share);
		Intent[] chooser = new Intent[1];   // DoneVideo also starts the ad activity
		runUntil(() -> {
			// Every started activity is drained, because the chooser need not be the next one.
			for (Intent started; (started = shadowOf(video).getNextStartedActivity()) != null; )
				if (Intent.ACTION_CHOOSER.equals(started.getAction())) chooser[0] = started;
			return chooser[0] != null;
		}, 3000);
		Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		// The shared stream points at the file the save produced.
		assertEquals(saved.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

		// a second job with another picture, effect and format: another file, each made from its own input
		File blue = writePhoto(new File(video.getCacheDir(), "blue.jpg"), Color.BLUE);
		Options again = Robolectric.buildActivity(Options.class, optionsIntent(blue, false).putExtra("effid", "124")).setup().get();
		((Spinner) again.findViewById(R.id.spinner_format)).setSelection(1);
		AppHost.run(100);
		shadowOf(again).clickMenuItem(R.id.menu_go);
		DoneVideo second = (DoneVideo) AppHost.next(again);
		runUntil(() -> uri(second) != null, 8000);
		play(second);
		File saved2 = save(second);
		// The first job's video has brand isom, effect 130 and the photo Adjust passed. The second
		// has 3gp4, effect 124 and the blue picture.
		assertMadeFrom(saved, "isom", "130", options.getIntent().getStringExtra("chosenPhoto"));
		assertMadeFrom(saved2, "3gp4", "124", blue.getPath());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the app runs from its start (StartApp)
	public void localRenderMuxesTheOnlineAudioAndPlays() throws Exception {
		// the audio list plays previews of its items
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		Options options = optionsFromAdjust(true);
		((Spinner) options.findViewById(R.id.spinner_audio)).setSelection(1);
		AppHost.run(200);
		options.findViewById(R.id.audio_name_online).performClick();
		Activity list = AppHost.next(options);
		GridView items = list.findViewById(ComponentViewIds.gridview_optl);
		// The list loads its items asynchronously; the wait ends once it has more than one.
		runUntil(() -> items.getAdapter().getCount() > 1, 5000);
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if ("Happy Day".equals(((Effect) items.getAdapter().getItem(i)).name)) items.performItemClick(null, i, i);
		String media = shadowOf(list).getResultIntent().getStringExtra("selected_media");
		assertTrue(media, media.endsWith("/cdn/images/pa_audio_previews/happy_day.mp3"));
		// Robolectric does not pass a finished activity's result back, so the list's result is
		// handed to Options here.
		shadowOf(options).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("Happy Day", ((TextView) options.findViewById(R.id.audio_name_online)).getText().toString());

		shadowOf(options).clickMenuItem(R.id.menu_go);
		DoneVideo video = (DoneVideo) AppHost.next(options);
		runUntil(() -> uri(video) != null, 5000);
		// rendered frame by frame from the PPM copy of the composite, then muxed with the audio into out.mp4
		File cache = video.getExternalCacheDir();
		// The local render ends as a file path in the external cache, not a server URL.
		assertEquals(new File(cache, "out.mp4").getPath(), uri(video));
		assertEquals(100, ((ProgressBar) video.findViewById(ComponentViewIds.progressbar_video)).getProgress());
		// The rendered file is read as text and is expected to carry frames=125 and size=352x288
		// lines.
		String rendered = new String(Files.readAllBytes(new File(cache, "out_without_sound.mp4").toPath()), StandardCharsets.UTF_8);
		assertTrue(rendered, rendered.contains("frames=125\n") && rendered.contains("size=352x288"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(options.getIntent().getStringExtra("chosenPhoto"), size);
		File ppm = new File(cache, "chosenPhoto.ppm");
		// A binary PPM is the header "P6\nW H\n255\n" then 3 bytes per pixel. A 120x160 picture
		// gives 15 + 57600 = 57615 bytes.
		String header = "P6\n" + size.outWidth + " " + size.outHeight + "\n255\n";
		assertEquals(header.length() + 3L * size.outWidth * size.outHeight, ppm.length());
		assertEquals(header, new String(Files.readAllBytes(ppm.toPath()), 0, header.length(), StandardCharsets.US_ASCII));

		play(video);
		assertEquals(video.getString(R.string.nice_work), video.getSupportActionBar().getTitle());
		assertEquals(View.GONE, video.findViewById(ComponentViewIds.render_container).getVisibility());
		// the saved video is the render, then the chosen audio
		String muxed = new String(Files.readAllBytes(save(video).toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(muxed.startsWith(rendered));
		// Right after the render comes an ID3 tag. Its TIT2 frame size 10 covers one encoding byte
		// plus the nine characters of Happy Day.
		assertTrue(muxed, muxed.startsWith("ID3", rendered.length()) && muxed.contains("TIT2\0\0\0\n\0\0\0Happy Day"));
	}

	@Test
	public void errorAnswerOffersRetryAndTheDoneJobNotifiesAndMakesWayForTheNext() throws Exception {
		StandInServer.start();
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "composite.jpg");
		// Bytes that are no picture make the server job end in ERROR.
		Files.write(picture.toPath(), "not a picture".getBytes(StandardCharsets.US_ASCII));
		Options options = Robolectric.buildActivity(Options.class, optionsIntent(picture, false)).setup().get();
		((Spinner) options.findViewById(R.id.spinner_format)).setSelection(1);
		AppHost.run(100);
		shadowOf(options).clickMenuItem(R.id.menu_go);
		// A controller is kept so the screen can be paused later, as if the user left it.
		ActivityController<DoneVideo> controller = Robolectric.buildActivity(DoneVideo.class,
				shadowOf(options).getNextStartedActivity()).setup();
		DoneVideo video = controller.get();
		runUntil(() -> ProgressBackgroundThread.status == ProgressStatus.ERROR, 5000);
		// The extra run lets the screen show the error state after the status changes.
		AppHost.run(200);
		assertEquals(video.getString(R.string.error_short), video.getSupportActionBar().getTitle());
		assertEquals(View.VISIBLE, video.findViewById(ComponentViewIds.retry).getVisibility());
		assertNull(uri(video));

		// retried with a readable picture, and left before the job is done: a notification tells of it
		writePhoto(picture);
		video.findViewById(ComponentViewIds.retry).performClick();
		// Pausing before the job is done makes the finished job start a service rather than only
		// play.
		controller.pause();
		runUntil(() -> uri(video) != null, 8000);
		String name = video.getOutputName();
		assertEquals(RENDER + "/tmp/" + name + ".3gp", uri(video).replaceAll("\\?.*", ""));
		// Robolectric does not run started services, so the service's intent is handled here by
		// hand.
		Intent received = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildIntentService(ObvoRiaIntentService.class, received).create().handleIntent();
		NotificationManager manager = (NotificationManager) video.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(video.getString(R.string.video_ready_look), shadowOf(notification).getContentText());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(RENDER, tap.getStringExtra("url"));
		// The notification's prefix is the output name without its leading "1_".
		assertEquals(name, "1_" + tap.getStringExtra("prefix"));

		// the notification opens Main, which shows the finished video; the next job then starts anew
		Activity main = Robolectric.buildActivity(Main.class, tap).setup().get();
		DoneVideo shown = (DoneVideo) AppHost.next(main);
		assertEquals(RENDER + "/tmp/" + name + ".3gp", uri(shown));
		play(shown);
		// Showing the video sets the status to FINISH, after which a new DoneVideo starts a new
		// job with another output name.
		assertEquals(ProgressStatus.FINISH, ProgressBackgroundThread.status);
		DoneVideo next = (DoneVideo) Robolectric.buildActivity(DoneVideo.class, optionsIntent(picture, false)
				.setClass(main, DoneVideo.class)).setup().get();
		runUntil(() -> uri(next) != null, 8000);
		assertTrue(uri(next) != null && !next.getOutputName().equals(name));
	}

	@Test
	public void statusRowsFollowTheJobAndTheDialogCancelsIt() throws Exception {
		Activity main = AppHost.launch();
		// Offline mode off, so the job runs on the server and has a status to show.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("offline_mode", false).commit();
		File picture = writePhoto(new File(main.getCacheDir(), "composite.jpg"));
		DoneVideo video = (DoneVideo) Robolectric.buildActivity(DoneVideo.class, optionsIntent(picture, false)
				.setClass(main, DoneVideo.class)).setup().get();
		// Back is pressed only once the job is processing, so it is still running when Main is
		// checked.
		runUntil(() -> ProgressBackgroundThread.status == ProgressStatus.PROCESSING, 5000);
		video.onBackPressed();

		// the grid's status row opens the job's screen; one opened while the job starts leaves the thread be
		View row = main.findViewById(ComponentViewIds.video_status_fml);
		ProgressBackgroundThread.status = ProgressStatus.INITIALIZED;
		row.performClick();
		DoneVideo reopened = (DoneVideo) AppHost.next(main);
		assertEquals(View.VISIBLE, reopened.findViewById(ComponentViewIds.progressbar_video).getVisibility());
		// The status is set back to PROCESSING so the job still counts as working for the dialog's
		// rows.
		ProgressBackgroundThread.status = ProgressStatus.PROCESSING;
		reopened.onBackPressed();

		// the pick-photo dialog attaches Main to the job: the grid's status row shows it working
		OptionsStore.getInstance(main).setText(picture.getPath());
		((GridView) main.findViewById(ComponentViewIds.gridview_fml)).performItemClick(null, 0, 0);
		AppHost.run(300);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals(main.getString(R.string.processing), ((TextView) main.findViewById(ComponentViewIds.text1)).getText().toString());
		// and so does the dialog's own row, whose tap opens the job's screen
		View dialogRow = dialog.findViewById(ComponentViewIds.video_status_pickphoto);
		assertEquals(View.VISIBLE, dialogRow.getVisibility());
		assertEquals(main.getString(R.string.processing), ((TextView) dialog.findViewById(ComponentViewIds.text1_pickphoto)).getText().toString());
		shadowOf(main).clearNextStartedActivities();   // Main's ad screen
		dialogRow.performClick();
		assertEquals(DoneVideo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Cancelling from the dialog writes "cancelled" to the job's .status file on the server.
		// The wait polls that file for up to 3 s.
		dialog.findViewById(ComponentViewIds.cancel_video_status_pickphoto).performClick();
		String statusUrl = RENDER + "/tmp/" + video.getOutputName() + ".status";
		runUntil(() -> "cancelled".equals(new CachedDownloader().download(statusUrl)), 3000);
		assertEquals("cancelled", new CachedDownloader().download(statusUrl));
		AppHost.run(300);
		// After the cancel, the thread instance is gone, Main's row is hidden and no video was
		// set.
		assertNull(ProgressBackgroundThread.getInstance());
		assertEquals(View.GONE, row.getVisibility());
		assertNull(uri(video));
	}

	@Test
	public void optionsKeepTheFreeLimitsAndTheChosenFormatAndAnimation() throws Exception {
		// The picture file need not exist for these settings checks.
		Options options = Robolectric.buildActivity(Options.class,
				optionsIntent(new File("composite.jpg"), false)).setup().get();
		// On the free version, choosing index 1 of the HD or duration spinner snaps back to 0 with
		// the lock toast.
		for (int id : new int[] {R.id.spinner_hd, R.id.spinner_duration}) {
			ShadowToast.reset();
			Spinner spinner = options.findViewById(id);
			spinner.setSelection(1);
			AppHost.run(100);
			assertEquals(0, spinner.getSelectedItemPosition());
			assertEquals(options.getString(R.string.lock_fullversion), ShadowToast.getTextOfLatestToast());
		}
		// The settings keep the free values: no HD and 5 as the clip length.
		assertEquals("no", options.settings.alwaysHd);
		assertEquals(5, options.settings.audioClipLength);

		((Spinner) options.findViewById(R.id.spinner_format)).setSelection(1);
		AppHost.run(100);
		// reset clears the OptionsStore singleton, yet the new Options still shows 3GP, so the
		// format choice outlives it.
		reset();
		Options again = Robolectric.buildActivity(Options.class, options.getIntent()).setup().get();
		assertEquals("3GP", ((Spinner) again.findViewById(R.id.spinner_format)).getSelectedItem());

		again.findViewById(R.id.option_animation).performClick();
		Intent list = shadowOf(again).getNextStartedActivity();
		assertEquals(OptionListAnimation.class.getName(), list.getComponent().getClassName());
		// The animation list's result is delivered by hand; its index and name end up in the
		// settings and on screen.
		shadowOf(again).receiveResult(list, Activity.RESULT_OK,
				new Intent().putExtra("selected_anim_id", 3).putExtra("selected_name", "Slide"));
		assertEquals(3, again.settings.transitionIndex);
		assertEquals("Slide", ((TextView) again.findViewById(R.id.animation_name)).getText().toString());
	}

	/** From the start: Main, the first effect, Adjust with the photo (no mask), Go, "video": the Options it opens. */
	private static Options optionsFromAdjust(boolean offline) throws Exception {
		Activity main = AppHost.launch();
		// The offline preference decides between the local render (true) and the server job
		// (false).
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("offline_mode", offline).commit();
		((GridView) main.findViewById(ComponentViewIds.gridview_fml)).performItemClick(null, 0, 0);
		AppHost.run(300);
		// The grid click opens a pick dialog; it is dismissed because Adjust is then built
		// directly with the photo.
		ShadowDialog.getLatestDialog().dismiss();
		File photo = writePhoto(new File(main.getCacheDir(), "face.jpg"));
		Adjust adjust = Robolectric.buildActivity(Adjust.class, new Intent(main, Adjust.class)
				.putExtra("chosenPhoto", photo.getPath()).putExtra("index", -1)).setup().get();
		// Go is pressed only once both template images are loaded.
		runUntil(() -> adjust.templateBack.hasImage() && adjust.templateOverlay.hasImage(), 5000);
		shadowOf(adjust).clickMenuItem(R.id.menu_go);
		ShadowDialog.getLatestDialog().findViewById(R.id.video_dialog).performClick();
		return (Options) AppHost.next(adjust);
	}

	/** The intent Adjust gives Options for a composite of the first effect. */
	private static Intent optionsIntent(File picture, boolean local) {
		// width and height are passed as strings, and local fills the localcreation extra.
		return new Intent(RuntimeEnvironment.getApplication(), Options.class).putExtra("chosenPhoto", picture.getPath())
				.putExtra("effid", "130").putExtra("width", "360").putExtra("height", "480").putExtra("localcreation", local);
	}

	private static File writePhoto(File file) throws IOException {
		return writePhoto(file, Color.RED);
	}

	private static File writePhoto(File file, int colour) throws IOException {
		// A 120x160 bitmap of one colour, compressed to JPEG at quality 90, so decoded colours are
		// close but not exact.
		Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static String uri(DoneVideo video) {
		// The URI is null until DoneVideo sets a video, so tests use it as the sign that the job
		// is done.
		return shadowOf((VideoView) video.findViewById(ComponentViewIds.test_video_view)).getVideoURIString();
	}

	/** The VideoView's player reports the video prepared, as the platform's does once it can play it. */
	private static MediaPlayer play(DoneVideo video) throws IOException {
		VideoView view = video.findViewById(ComponentViewIds.test_video_view);
		Uri uri = Uri.parse(shadowOf(view).getVideoURIString());
		// Media info is registered for the view's source so the shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video, uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(video, uri);
		player.prepare();
		// The view's prepared listener is called by hand with the prepared player.
		shadowOf(view).getOnPreparedListener().onPrepared(player);
		return player;
	}

	/** Save in the menu: the video lands in Movies/ObvoRia with the toast that says so; returns the file it added. */
	private static File save(DoneVideo video) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ObvoRia");
		// The folder may not exist before the first save, so the snapshot of earlier files is then
		// empty.
		List<File> files = new ArrayList<>(Arrays.asList(dir.exists() ? dir.listFiles() : new File[0]));
		ShadowToast.reset();
		shadowOf(video).clickMenuItem(R.id.save);
		runUntil(() -> video.getString(R.string.video_saved).equals(ShadowToast.getTextOfLatestToast()), 3000);
		assertEquals(video.getString(R.string.video_saved), ShadowToast.getTextOfLatestToast());
		// The file list is compared with the snapshot; exactly one new file must have appeared.
		List<File> added = new ArrayList<>(Arrays.asList(dir.listFiles()));
		added.removeAll(files);
		assertEquals(1, added.size());
		return added.get(0);
	}

	/** The server's video of a job: the brand of its format, the effect it posted, then the picture it uploaded. */
	private static void assertMadeFrom(File saved, String brand, String effid, String picture) throws IOException {
		byte[] bytes = Files.readAllBytes(saved.toPath());
		String text = new String(bytes, StandardCharsets.ISO_8859_1);
		// Bytes 4 to 12 hold the ftyp box type and the major brand.
		assertEquals("ftyp" + brand, text.substring(4, 12));
		assertTrue(text, text.contains("\nvideo[effid]=" + effid + "\n"));
		// The uploaded picture is expected right after the mdat tag, so ImageIO decodes from
		// there.
		int mdat = text.indexOf("mdat") + 4;
		BufferedImage got = ImageIO.read(new ByteArrayInputStream(bytes, mdat, bytes.length - mdat));
		BufferedImage sent = ImageIO.read(new File(picture));
		assertEquals(sent.getWidth() + "x" + sent.getHeight(), got.getWidth() + "x" + got.getHeight());
		// The centre pixel is compared per channel (shift 0 blue, 8 green, 16 red) within 12,
		// which allows for JPEG loss.
		int x = sent.getWidth() / 2, y = sent.getHeight() / 2, a = sent.getRGB(x, y), b = got.getRGB(x, y);
		for (int shift = 0; shift < 24; shift += 8)
			assertEquals(a >> shift & 0xFF, b >> shift & 0xFF, 12);
	}

	private static void runUntil(BooleanSupplier condition, long maxMillis) {
		// Polls in steps of 100 ms of AppHost.run and returns on timeout without failing.
		for (long end = System.currentTimeMillis() + maxMillis; !condition.getAsBoolean() && System.currentTimeMillis() < end; )
			AppHost.run(100);
	}
}
