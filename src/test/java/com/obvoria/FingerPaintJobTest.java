/*
 * Tests FingerPaint, where the area of a photo to cut out is painted. It runs Robolectric with
 * native graphics, so that strokes really render and pixels can be read back. The first test
 * reaches the painter from Main through the picker dialog. It checks that the result intent, the
 * MaskManager entry and the dialog's preview all point at one area file. The second test starts
 * the painter directly, as for a given mask index, and checks the area's size, pixels and stored
 * bounds after painting, erasing, repainting and reset. PhotoFlow.reset clears the photo store,
 * masks and dialog state around each test.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.MaskEntry;
import com.obvotra.components.utils.MaskManager;
import com.obvotra.components.views.TouchImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The area of the photo to cut out is painted in FingerPaint and goes back as a mask and area file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerPaintJobTest {

	/**
	 * Because this method is both Before and After, a test neither inherits a chosen photo nor
	 * leaves one behind.
	 */
	@Before
	@After
	public void forgetChosenPhoto() throws ReflectiveOperationException {
		PhotoFlow.reset();
	}

	/**
	 * Returns null when the bytes are not a decodable image, which is what the assertNotNull
	 * checks below catch.
	 */
	private static Bitmap decode(String path) throws Exception {
		byte[] bytes = Files.readAllBytes(new File(path).toPath());
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	@Test
	public void paintedAreaIsWrittenAndShownInTheDialog() throws Exception {
		Activity main = AppHost.launch();
		// A solid blue 400 by 300 photo gives the later colour checks a known value.
		File photo = PhotoFlow.photo(main, "portrait.jpg", 400, 300, Color.BLUE);
		PickPhotoDialog dialog = PhotoFlow.tapEffect(main, 0);
		PhotoFlow.pickFromGallery(main, dialog, Uri.fromFile(photo));
		// Peeking leaves the intent queued for AppHost.next and keeps it as the request that
		// finishPainter answers.
		Intent asked = shadowOf(main).peekNextStartedActivity();
		Activity painter = AppHost.next(main);

		((SeekBar) painter.findViewById(ComponentViewIds.seekBar1)).setProgress(20);
		((SeekBar) painter.findViewById(ComponentViewIds.seekBarBlur)).setProgress(5);
		// Draws one stroke: down at (100, 150), through (150, 170), up at (200, 150), with brush
		// 20 and blur 5 set above.
		PhotoFlow.drag(PhotoFlow.paintView(painter), 100, 150, 150, 170, 200, 150);
		// Returning the result to Main is how the dialog learns the mask and shows its preview.
		PhotoFlow.finishPainter(main, asked, painter, ComponentViewIds.fingerpaint_go);

		Intent result = shadowOf(painter).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(painter).getResultCode());
		assertTrue(result.getBooleanExtra("painted", false));
		int index = result.getIntExtra("index", -1);
		MaskEntry mask = MaskManager.getInstance(main).findMask(photo.getAbsolutePath());
		assertEquals(index, mask.index);
		// chosenPhoto in the result names the area file, not the original photo.
		assertEquals(MaskManager.getInstance(main).getAreaFile(index).getAbsolutePath(), result.getStringExtra("chosenPhoto"));
		assertEquals(mask.areaPath, result.getStringExtra("chosenPhoto"));
		assertNotNull(decode(mask.maskPath));
		assertNotNull(decode(mask.areaPath));

		assertEquals(index, ((Main) main).selected);
		assertEquals(mask.areaPath, dialog.getMaskUrl());
		assertEquals(View.VISIBLE, dialog.findViewById(ComponentViewIds.preview_panel).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.preview_go).getVisibility());
	}

	/** Opens the painter as the dialog's Mask button does for a photo with the given mask index. */
	private static Activity painter(File photo, int index) {
		// Index -1 opens the painter with no stored mask; a real index loads that mask onto the
		// screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FingerPaint.class)
				.putExtra("chosenPhoto", photo.getAbsolutePath()).putExtra("index", index);
		Activity painter = Robolectric.buildActivity(FingerPaint.class, intent).setup().get();
		// Gives the painter time to load and fit the photo before touches arrive.
		AppHost.run(1500);
		return painter;
	}

	@Test
	public void areaIsThePhotoInThePaintedBoundsWithTheMaskAsAlpha() throws Exception {
		File photo = PhotoFlow.photo(RuntimeEnvironment.getApplication(), "face.jpg", 400, 300, Color.BLUE);
		Activity painter = painter(photo, -1);
		View surface = PhotoFlow.paintView(painter);
		// Returns the left, top, width and height of the fitted photo in view pixels. Every
		// coordinate below is derived from these four values, so the checks hold at any fit scale.
		int[] image = ((TouchImageView) painter.findViewById(ComponentViewIds.main_image)).getImagePosition();
		float left = image[0], top = image[1], width = image[2], height = image[3], middle = top + height / 2;

		// A 10 px stroke across the middle half of the photo, its right end erased with a 12 px stroke.
		((SeekBar) painter.findViewById(ComponentViewIds.seekBar1)).setProgress(10);
		PhotoFlow.drag(surface, left + width / 4, middle, left + width / 2, middle, left + width * 3 / 4, middle);
		shadowOf(painter).clickMenuItem(ComponentViewIds.fingerpaint_erase);
		((SeekBar) painter.findViewById(ComponentViewIds.seekBar1)).setProgress(12);
		PhotoFlow.drag(surface, left + width * 0.65f, middle, left + width * 0.7f, middle, left + width * 0.75f, middle);
		shadowOf(painter).clickMenuItem(ComponentViewIds.fingerpaint_go);

		Intent result = shadowOf(painter).getResultIntent();
		int index = result.getIntExtra("index", -1);
		Bitmap area = decode(result.getStringExtra("chosenPhoto"));
		// The bounds grow by the brush size around every touch: 10 px left, 12 px right, up and down.
		float boundsLeft = left + width / 4 - 10, boundsWidth = width / 2 + 22;
		// View lengths scale to photo pixels by 400 / width. For example, if w = 400 the area is
		// 222 px wide; the tolerance of 1.5 absorbs rounding.
		assertEquals(400 * boundsWidth / width, area.getWidth(), 1.5f);
		assertEquals(300 * 24 / height, area.getHeight(), 1.5f);
		int row = area.getHeight() / 2;
		// x = 0.4w lies in the painted, unerased part of the stroke; it maps to photo pixels by
		// the same scale, measured from boundsLeft.
		int painted = area.getPixel(Math.round(400 * (width * 0.4f + left - boundsLeft) / width), row);
		assertEquals(255, Color.alpha(painted));
		// These are loose thresholds rather than exact blue, to allow for the JPEG round trip.
		assertTrue(Color.blue(painted) > 200 && Color.red(painted) < 60);
		// x = 0.7w falls inside the erased span from 0.65w to 0.75w, so the area is transparent
		// there.
		assertEquals(0, Color.alpha(area.getPixel(Math.round(400 * (width * 0.7f + left - boundsLeft) / width), row)));
		// Row 0 lies at the top edge set by the 12 px eraser, beyond the painted stroke, so it
		// stays transparent.
		assertEquals(0, Color.alpha(area.getPixel(area.getWidth() / 3, 0)));
		RectF bounds = MaskManager.getInstance(painter).selectMask(index).minRect;
		// minRect is stored as fractions of the displayed photo: (view edge − image origin) /
		// image size.
		assertEquals((boundsLeft - left) / width, bounds.left, 0.01f);
		assertEquals((middle - 12 - top) / height, bounds.top, 0.01f);
		assertEquals((boundsLeft + boundsWidth - left) / width, bounds.right, 0.01f);
		assertEquals((middle + 12 - top) / height, bounds.bottom, 0.01f);

		// Painting again (default 30 px brush) keeps the stored mask and widens its bounds to the new dot.
		Activity again = painter(photo, index);
		// A one-pixel drag makes a dot at height/5, well above the first stroke, with the default
		// 30 px brush.
		PhotoFlow.drag(PhotoFlow.paintView(again), left + width / 2, top + height / 5, left + width / 2 + 1, top + height / 5);
		shadowOf(again).clickMenuItem(ComponentViewIds.fingerpaint_go);
		Bitmap wider = decode(shadowOf(again).getResultIntent().getStringExtra("chosenPhoto"));
		assertEquals(index, shadowOf(again).getResultIntent().getIntExtra("index", -1));
		// The dot is centred horizontally inside the old bounds, so the width does not change.
		assertEquals(area.getWidth(), wider.getWidth(), 1.5f);
		// Only the top moves: the new top is the dot's y − 30, and the bottom stays at middle +
		// 12.
		assertEquals(300 * (middle + 12 - (top + height / 5 - 30)) / height, wider.getHeight(), 1.5f);
		// The row is counted from the bottom because the bounds grew upward, while the old stroke
		// keeps its distance from the bottom edge.
		assertEquals(255, Color.alpha(wider.getPixel(Math.round(400 * (width * 0.4f + left - boundsLeft) / width), wider.getHeight() - 1 - row)));

		// Reset drops the stored mask from the screen: Go then returns nothing painted.
		Activity cleared = painter(photo, index);
		// Reset before Go clears the loaded mask, so the result reports painted as false even
		// though a mask was stored.
		shadowOf(cleared).clickMenuItem(ComponentViewIds.fingerpaint_reset);
		shadowOf(cleared).clickMenuItem(ComponentViewIds.fingerpaint_go);
		assertFalse(shadowOf(cleared).getResultIntent().getBooleanExtra("painted", true));
		assertTrue(cleared.isFinishing());
	}
}
