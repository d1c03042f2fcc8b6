/*
 * Follows one composite picture from Adjust's Go through DoneImage. It checks the composite's size
 * and content, a save that finds no file, one that succeeds, and the share intent built from the
 * saved file. PhotoFlow.toAdjust supplies the photo and the Adjust screen, and PhotoFlow.reset
 * runs before and after the test.
 */
package com.obvoria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adjust's Go, picture: the composite is shown in DoneImage, saved to Pictures/<app> and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureJobTest {

	/**
	 * Both annotations so the reset runs on either side of the test, leaving no chosen photo
	 * behind.
	 */
	@Before
	@After
	public void forgetChosenPhoto() throws ReflectiveOperationException {
		PhotoFlow.reset();
	}

	@Test
	public void compositeIsShownSavedAndShared() throws Exception {
		Activity main = AppHost.launch();
		File photo = PhotoFlow.photo(main, "portrait.jpg", 400, 300, Color.MAGENTA);
		Adjust adjust = PhotoFlow.toAdjust(main, photo, 60, 120, 160, 160, 260, 200);

		shadowOf(adjust).clickMenuItem(R.id.menu_go);
		// Go shows a dialog of outputs; its picture entry starts DoneImage.
		ShadowDialog.getLatestDialog().findViewById(R.id.picture_dialog).performClick();
		// Peeking leaves the intent queued so AppHost.next can start DoneImage from it.
		Intent asked = shadowOf(adjust).peekNextStartedActivity();
		assertEquals(DoneImage.class.getName(), asked.getComponent().getClassName());
		DoneImage done = (DoneImage) AppHost.next(adjust);
		AppHost.run(1000);

		// The composite's location travels in two extras, folder and file name.
		File composite = new File(asked.getStringExtra("cachepath"), asked.getStringExtra("cachefileName"));
		byte[] jpeg = Files.readAllBytes(composite.toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The composite keeps the template's original size, not the size shown on screen.
		assertEquals(adjust.templateBack.getOriginalImageWidth(), picture.getWidth());
		assertEquals(adjust.templateBack.getOriginalImageHeight(), picture.getHeight());
		// Samples every fourth pixel in both directions, one in sixteen, counting magenta-like
		// ones: red and blue above 200, green below 60. More than 50 samples means roughly 800
		// pixels of the magenta photo show.
		int photoPixels = 0;
		for (int y = 0; y < picture.getHeight(); y += 4)
			for (int x = 0; x < picture.getWidth(); x += 4) {
				int c = picture.getPixel(x, y);
				if (Color.red(c) > 200 && Color.blue(c) > 200 && Color.green(c) < 60) photoPixels++;
			}
		assertTrue(photoPixels > 50);
		assertEquals("Nice work!", done.getSupportActionBar().getTitle());
		assertNotNull(((ImageView) done.findViewById(R.id.image_done)).getDrawable());

		// a save that finds no composite says so, and the next save is made anew
		File away = new File(composite.getPath() + ".away");
		// Moving the composite aside makes the save find nothing, which must report FILE_NOT_FOUND
		// after the short error text; the file is then put back.
		assertTrue(composite.renameTo(away));
		shadowOf(done).clickMenuItem(R.id.save);
		assertEquals(done.getString(R.string.error_short) + " FILE_NOT_FOUND", ShadowToast.getTextOfLatestToast());
		assertTrue(away.renameTo(composite));

		shadowOf(done).clickMenuItem(R.id.save);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ObvoRia");
		File[] saved = folder.listFiles();
		// Exactly one file here means the failed save wrote nothing into the folder.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("ObvoRia_\\d{12}\\.jpg"));
		assertArrayEquals(jpeg, Files.readAllBytes(saved[0].toPath()));

		// Share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent; its stream
		// points at the saved copy, not the cache file.
		shadowOf(done).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(done).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		assertEquals(saved[0].getAbsolutePath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}
}
