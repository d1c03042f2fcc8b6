/*
 * Drives the photo-picking dialog end to end under Robolectric. Each test opens the dialog for the
 * first effect, feeds it a photo from the gallery, camera, social screen, crop screen, a cloud
 * content provider or a share intent, and checks where the chosen path lands. Two nested content
 * providers serve as the media store and a cloud photo source: the first hands out one capture
 * file on insert and reports its path on query, and the second opens files of the app's Pictures
 * folder by name. Results are passed back through the shadow activity's receiveResult, and
 * AppHost.run gives background work time before each check.
 */
package com.obvoria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.utils.MaskEntry;
import com.obvotra.components.utils.MaskManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Picking the photo in PickPhotoDialog, from each source, and a photo shared into the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotoJobTest {

	/** The device's media store, as far as the camera needs it: the inserted image is one file. */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Static so the tests can read it and both providers share it; it is set by insert, so
		 * query and takePhoto need an insert to have happened first.
		 */
		static File capture;

		@Override public boolean onCreate() {
			return true;
		}

		/**
		 * Whatever the uri and values, names the file in the app's DCIM folder and returns the
		 * given uri with id 1 appended.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) {
			capture = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), "capture.jpg");
			return ContentUris.withAppendedId(uri, 1);
		}

		/**
		 * Ignores all its arguments and returns one row whose DATA column holds the capture path;
		 * the camera test then expects exactly this path as the chosen photo.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
			cursor.addRow(new Object[] {capture.getAbsolutePath()});
			return cursor;
		}

		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** A cloud photo provider: opens the file of the app's Pictures named by the uri's last segment. */
	public static class CloudPhotos extends MediaStoreStandIn {
		/**
		 * The mode is ignored and the file always opens read-only; a missing file throws
		 * FileNotFoundException, which failedPicksShowTheError relies on.
		 */
		@Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
			if (!file.exists()) throw new FileNotFoundException(uri.toString());
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	/**
	 * Marked both Before and After so a chosen photo neither reaches a test nor outlives it.
	 */
	@Before
	@After
	public void forgetChosenPhoto() throws ReflectiveOperationException {
		PhotoFlow.reset();
	}

	/** Taps Camera; the camera writes its shot into the media store's file and returns. */
	private static Intent takePhoto(Activity main, PickPhotoDialog dialog) throws Exception {
		// The camera intent is taken off the queue here and returned so callers can inspect it.
		dialog.findViewById(ComponentViewIds.camera).performClick();
		Intent camera = shadowOf(main).getNextStartedActivity();
		// Writes a 300 × 400 green JPEG into the file named by the provider's insert, so
		// MediaStoreStandIn must be registered before this runs.
		Files.copy(PhotoFlow.photo(main, "shot.jpg", 300, 400, Color.GREEN).toPath(), MediaStoreStandIn.capture.toPath());
		// RESULT_OK with no data, as a camera writing to EXTRA_OUTPUT returns; 300 ms lets the
		// dialog resolve the path.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		AppHost.run(300);
		return camera;
	}

	@Test
	public void galleryPhotoBecomesTheChosenPhotoAndGoesToThePainter() throws Exception {
		Activity main = AppHost.launch();
		File photo = PhotoFlow.photo(main, "beach.jpg", 400, 300, Color.BLUE);

		// Opens the photo dialog for the first effect; its source buttons show and no toast is up
		// yet.
		PickPhotoDialog dialog = PhotoFlow.tapEffect(main, 0);
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.findViewById(ComponentViewIds.buttons_layout).getVisibility());
		assertNull(ShadowToast.getTextOfLatestToast());

		// A gallery pick goes straight on to the painter: request 12, the photo's path in
		// chosenPhoto and index -1.
		PhotoFlow.pickFromGallery(main, dialog, Uri.fromFile(photo));
		assertEquals(photo.getAbsolutePath(), OptionsStore.getInstance(main).text);
		IntentForResult painter = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FingerPaint.class.getName(), painter.intent.getComponent().getClassName());
		assertEquals(12, painter.requestCode);
		assertEquals(photo.getAbsolutePath(), painter.intent.getStringExtra("chosenPhoto"));
		assertEquals(-1, painter.intent.getIntExtra("index", 0));
	}

	@Test
	public void cameraFacebookAndCropEachReplaceTheChosenPhoto() throws Exception {
		Activity main = AppHost.launch();
		// Camera capture needs the media store authority, served here by the nested provider.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		PickPhotoDialog dialog = PhotoFlow.tapEffect(main, 0);

		Intent camera = takePhoto(main, dialog);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The chosen path is the capture file reported by the provider's query, and Save appears
		// for a camera shot.
		assertEquals(MediaStoreStandIn.capture.getAbsolutePath(), dialog.selectedPhotoUrl);
		assertEquals(View.VISIBLE, dialog.findViewById(ComponentViewIds.pick_save).getVisibility());

		File newest = PhotoFlow.photo(main, "profile.jpg", 400, 300, Color.RED);
		// Dated a minute ahead so it is the newest file, which the social screen is expected to
		// return.
		newest.setLastModified(System.currentTimeMillis() + 60000);
		// Rechoose brings the source buttons back before the social source is tapped.
		dialog.findViewById(ComponentViewIds.pick_rechoose).performClick();
		dialog.findViewById(ComponentViewIds.facebook).performClick();
		// Peeking leaves the intent queued so AppHost.next can start the social screen; its result
		// is then handed back by hand.
		IntentForResult facebook = shadowOf(main).peekNextStartedActivityForResult();
		Activity social = AppHost.next(main);
		shadowOf(main).receiveResult(facebook.intent, shadowOf(social).getResultCode(), shadowOf(social).getResultIntent());
		AppHost.run(300);
		assertEquals(newest.getAbsolutePath(), dialog.selectedPhotoUrl);

		dialog.findViewById(ComponentViewIds.pick_crop).performClick();
		IntentForResult crop = shadowOf(main).peekNextStartedActivityForResult();
		// Crop is request 4; 500 ms lets the cropper load the photo before its menu is used.
		assertEquals(4, crop.requestCode);
		Activity cropper = AppHost.next(main);
		AppHost.run(500);
		// Square bounds then Go: the 400 × 300 photo comes back 300 × 300 in a new file, which
		// replaces both the choice and the stored text.
		shadowOf(cropper).clickMenuItem(ComponentViewIds.square_bounds);
		shadowOf(cropper).clickMenuItem(ComponentViewIds.menu_go);
		shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		AppHost.run(300);
		byte[] jpeg = Files.readAllBytes(new File(dialog.selectedPhotoUrl).toPath());
		Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertNotEquals(newest.getAbsolutePath(), dialog.selectedPhotoUrl);
		assertEquals(300, cropped.getWidth());
		assertEquals(300, cropped.getHeight());
		assertEquals(dialog.selectedPhotoUrl, OptionsStore.getInstance(main).text);
	}

	@Test
	public void savedPhotoGoesToPicturesUnderAFreeNameWithItsMask() throws Exception {
		Activity main = AppHost.launch();
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		PickPhotoDialog dialog = PhotoFlow.tapEffect(main, 0);
		takePhoto(main, dialog);
		// The painter request is peeked so its intent can carry the painter's result back.
		Intent asked = shadowOf(main).peekNextStartedActivity();
		Activity painter = AppHost.next(main);
		// A horizontal stroke from (100, 150) to (200, 150) gives the photo a mask, recorded under
		// the capture path.
		PhotoFlow.drag(PhotoFlow.paintView(painter), 100, 150, 200, 150);
		PhotoFlow.finishPainter(main, asked, painter, ComponentViewIds.fingerpaint_go);
		MaskEntry mask = MaskManager.getInstance(main).findMask(MediaStoreStandIn.capture.getAbsolutePath());

		// Saving copies the bytes into Pictures/ObvoRia, switches the choice to the copy, disables
		// Save and carries the mask index to the new path.
		dialog.findViewById(ComponentViewIds.pick_save).performClick();
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ObvoRia");
		File saved = new File(dialog.selectedPhotoUrl);
		assertEquals(folder, saved.getParentFile());
		// The yyMMddHHmmss stamp gives the 12 digits.
		assertTrue(saved.getName().matches("ObvoRia_\\d{12}\\.jpg"));
		assertArrayEquals(Files.readAllBytes(MediaStoreStandIn.capture.toPath()), Files.readAllBytes(saved.toPath()));
		assertFalse(dialog.findViewById(ComponentViewIds.pick_save).isEnabled());
		assertEquals(mask.index, MaskManager.getInstance(main).findMask(saved.getAbsolutePath()).index);

		// A name already taken in this second gets the next free number.
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
		// This second and the next are both taken, so the base name is busy whichever second the
		// call reads, even if the clock ticks over; the answer must end in _1.
		long now = System.currentTimeMillis();
		for (long time : new long[] {now, now + 1000})
			new File(folder, "ObvoRia_" + format.format(new Date(time)) + ".jpg").createNewFile();
		assertTrue(MediaSaver.getUniqueFileName(main, folder.getAbsolutePath(), "ObvoRia", "jpg").matches("ObvoRia_\\d{12}_1\\.jpg"));
	}

	@Test
	public void cloudPhotoIsCopiedToTheCacheBeforeUse() throws Exception {
		Activity main = AppHost.launch();
		// Registers the cloud provider under its content authority, so the pick arrives as a
		// remote content uri.
		Robolectric.setupContentProvider(CloudPhotos.class, "com.google.android.apps.photos.content");
		File photo = PhotoFlow.photo(main, "album.jpg", 400, 300, Color.YELLOW);
		PickPhotoDialog dialog = PhotoFlow.tapEffect(main, 0);

		// The last segment, album.jpg, names the file the provider opens.
		PhotoFlow.pickFromGallery(main, dialog, Uri.parse("content://com.google.android.apps.photos.content/0/album.jpg"));
		File copy = new File(dialog.selectedPhotoUrl);
		// The content is copied into the external cache under a content_temp name, downloading is
		// off again, and the byte-identical copy becomes the choice.
		assertEquals(main.getExternalCacheDir(), copy.getParentFile());
		assertTrue(copy.getName().startsWith("content_temp"));
		assertFalse(dialog.downloading);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
		assertEquals(copy.getAbsolutePath(), OptionsStore.getInstance(main).text);
	}

	@Test
	public void failedPicksShowTheError() throws Exception {
		Activity main = AppHost.launch();
		Robolectric.setupContentProvider(CloudPhotos.class, "com.google.android.apps.photos.content");
		PickPhotoDialog dialog = PhotoFlow.tapEffect(main, 0);

		// gone.jpg does not exist, so openFile throws; the pick shows Error and leaves the choice
		// empty.
		PhotoFlow.pickFromGallery(main, dialog, Uri.parse("content://com.google.android.apps.photos.content/0/gone.jpg"));
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
		assertEquals("", dialog.selectedPhotoUrl);

		File clip = PhotoFlow.photo(main, "clip.mp4", 10, 10, Color.BLACK);
		// A file named .mp4 gets the could-not-load message instead.
		PhotoFlow.pickFromGallery(main, dialog, Uri.fromFile(clip));
		assertEquals("Could not load the selected image.", ShadowToast.getTextOfLatestToast());
		assertEquals("", dialog.selectedPhotoUrl);

		// Clearing toasts makes the last check see a fresh message, since the same text was
		// already shown.
		ShadowToast.reset();
		dialog.findViewById(ComponentViewIds.gallery).performClick();
		// A gallery result of RESULT_OK with null data also ends in the could-not-load message.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
		AppHost.run(300);
		assertEquals("Could not load the selected image.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imageSharedIntoTheAppBecomesTheChosenPhoto() throws Exception {
		// Main is built directly from the share intent, so the server is started by hand first.
		StandInServer.start();
		// A bare activity gives a context for writing the photo before Main exists.
		File photo = PhotoFlow.photo(Robolectric.setupActivity(Activity.class), "shared.jpg", 400, 300, Color.CYAN);
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
				.setClass(org.robolectric.RuntimeEnvironment.getApplication(), Main.class);
		Activity main = Robolectric.buildActivity(Main.class, share).setup().get();
		AppHost.run(2000);

		PickPhotoDialog dialog = PhotoFlow.tapEffect(main, 0);
		// The shared photo is already chosen when the dialog opens: the preview shows and the
		// source buttons are hidden.
		assertEquals(photo.getAbsolutePath(), dialog.selectedPhotoUrl);
		assertEquals(View.VISIBLE, dialog.findViewById(ComponentViewIds.preview_panel).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(ComponentViewIds.buttons_layout).getVisibility());
		Intent next = shadowOf(main).peekNextStartedActivity();
		// Whatever starts next, if anything, must not be DoneVideo.
		assertTrue(next == null || !next.getComponent().getClassName().equals(DoneVideo.class.getName()));
	}
}
