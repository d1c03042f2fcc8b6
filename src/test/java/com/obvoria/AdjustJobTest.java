/*
 * Robolectric tests that drive the Adjust screen, where the cut-out photo sits as a layer over the
 * effect's template. Each test first reaches Adjust through AppHost and PhotoFlow with a cut-out
 * of a generated photo. It then drives gestures, tool buttons and sliders on the frame layout. It
 * checks the fields of each CustomDrawableView layer, how adjust.views is ordered against the
 * frame's children, and the pixels the layer shows. Chosen-photo state lives in PhotoFlow, so it
 * is cleared around every test.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.MaskManager;
import com.obvotra.components.views.CustomDrawableView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The cut-out composed over the effect's template in Adjust. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustJobTest {

	/**
	 * Running both before and after each test keeps a photo chosen in one test from reaching the
	 * next.
	 */
	@Before
	@After
	public void forgetChosenPhoto() throws ReflectiveOperationException {
		PhotoFlow.reset();
	}

	/** Adjust with the cut-out of a short stroke over a 400x300 photo: a small layer, 100x75. */
	private static Adjust adjust() throws Exception {
		Activity main = AppHost.launch();
		File photo = PhotoFlow.photo(main, "portrait.jpg", 400, 300, Color.BLUE);
		// The three points trace a 20-pixel horizontal stroke along y=150 of the photo.
		return PhotoFlow.toAdjust(main, photo, 100, 150, 110, 150, 120, 150);
	}

	/** The largest value of one colour (shift 16: red, 0: blue) over the opaque pixels that a layer shows. */
	private static int brightest(CustomDrawableView layer, int shift) {
		Bitmap shown = ((BitmapDrawable) layer.getDrawable()).getBitmap();
		// Starting at 0 means a layer with no fully opaque pixel reports 0.
		int max = 0;
		for (int x = 0; x < shown.getWidth(); x++)
			for (int y = 0; y < shown.getHeight(); y++)
				if (Color.alpha(shown.getPixel(x, y)) == 255) max = Math.max(max, shown.getPixel(x, y) >> shift & 0xff);
		return max;
	}

	@Test
	public void cutOutIsALayerOverTheTemplateThatGesturesAndToolsChange() throws Exception {
		Adjust adjust = adjust();
		assertTrue(adjust.templateBack.hasImage());
		assertTrue(adjust.templateOverlay.hasImage());
		assertEquals(1, adjust.views.size());
		CustomDrawableView layer = adjust.views.get(0);
		// The layer shows the area file that MaskManager keeps for the layer's mask index, not the
		// photo itself.
		assertEquals(MaskManager.getInstance(adjust).getAreaFile(layer.mask.index).getAbsolutePath(), layer.photoPath);
		assertTrue(layer.hasImage);

		View frame = adjust.findViewById(R.id.framelayout);
		int x = layer.offsetX, y = layer.offsetY;
		// The offsets follow the finger by the drag's total motion, here 40 and 20.
		PhotoFlow.drag(frame, x, y, x + 20, y + 10, x + 40, y + 20);
		assertEquals(x + 40, layer.offsetX);
		assertEquals(y + 20, layer.offsetY);

		// The finger span grows from 140x140 to 240x240, a ratio of about 1.71 over 6 steps; only
		// a scale above 1.2 is required.
		PhotoFlow.twoFingers(frame, new float[] {x - 30, y - 50, x + 110, y + 90}, new float[] {x - 80, y - 100, x + 160, y + 140}, 6);
		assertTrue(layer.scaleX > 1.2f);
		// The zoom slider shows 50 per unit of scale, so scale 1.4 shows 70; the tolerance of 1
		// absorbs rounding.
		assertEquals(Math.round(50 * layer.scaleX), ((SeekBar) adjust.findViewById(R.id.seekBarZ)).getProgress(), 1);

		adjust.findViewById(R.id.toggle).performClick();
		adjust.findViewById(R.id.rotright).performClick();
		// With the first finger fixed at (x, y), the second swings from (80, 20) to (60, 80)
		// relative to it, which turns the layer.
		PhotoFlow.twoFingers(frame, new float[] {x, y, x + 80, y + 20}, new float[] {x, y, x + 60, y + 80}, 6);
		assertNotEquals(0, layer.rotation);
		// The rotation slider is the rotation plus 180, so a rotation of 30 shows 210.
		assertEquals(layer.rotation + 180, ((SeekBar) adjust.findViewById(R.id.seekBarR)).getProgress());

		adjust.findViewById(R.id.fliph).performClick();
		adjust.findViewById(R.id.flipv).performClick();
		// Each flip button stores -1 on its own axis.
		assertEquals(-1, layer.flipX);
		assertEquals(-1, layer.flipY);

		// Duplicate makes the copy current and shifts it 20 to the right. It keeps the same path
		// and rotation.
		adjust.findViewById(R.id.duplicate).performClick();
		CustomDrawableView copy = adjust.currentView;
		assertEquals(2, adjust.views.size());
		assertEquals(layer.photoPath, copy.photoPath);
		assertEquals(layer.offsetX + 20, copy.offsetX);
		assertEquals(layer.rotation, copy.rotation);
		// The copy goes to index 0 of views, while the original stays the frame's last child,
		// which is drawn on top.
		assertSame(copy, adjust.views.get(0));
		FrameLayout layers = adjust.findViewById(R.id.framelayout);
		assertSame(layer, layers.getChildAt(layers.getChildCount() - 1));

		// To front moves the current layer to the end of views and to the top of the frame; to
		// back undoes both.
		adjust.findViewById(R.id.tofront).performClick();
		assertSame(copy, adjust.views.get(1));
		assertSame(copy, layers.getChildAt(layers.getChildCount() - 1));
		adjust.findViewById(R.id.toback).performClick();
		assertSame(copy, adjust.views.get(0));
		assertSame(layer, layers.getChildAt(layers.getChildCount() - 1));
	}

	@Test
	public void photoLayerIsAddedAndItsMaskRecut() throws Exception {
		Adjust adjust = adjust();
		CustomDrawableView first = adjust.views.get(0);
		File other = PhotoFlow.photo(adjust, "friend.jpg", 300, 400, Color.GREEN);

		// Add, then the photo option of its dialog; the run of 300 ms lets the pick dialog appear.
		adjust.findViewById(R.id.add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_dialog).performClick();
		AppHost.run(300);
		PickPhotoDialog dialog = adjust.maskDialog;
		assertTrue(dialog.isShowing());
		Intent opened = shadowOf(adjust).peekNextStartedActivity();
		// Adding a layer must not lead to the video screen.
		assertTrue(opened == null || !opened.getComponent().getClassName().equals(DoneVideo.class.getName()));
		dialog.findViewById(ComponentViewIds.pick_rechoose).performClick();
		PhotoFlow.pickFromGallery(adjust, dialog, Uri.fromFile(other));
		// Finishing the pick opens the painter for result with request code 13 and the picked
		// photo's path.
		IntentForResult paint = shadowOf(adjust).peekNextStartedActivityForResult();
		assertEquals(13, paint.requestCode);
		assertEquals(other.getAbsolutePath(), paint.intent.getStringExtra("chosenPhoto"));
		Activity painter = AppHost.next(adjust);
		PhotoFlow.drag(PhotoFlow.paintView(painter), 150, 150, 170, 150);
		PhotoFlow.finishPainter(adjust, paint.intent, painter, ComponentViewIds.fingerpaint_go);
		AppHost.run(100);
		// The painted mask becomes a second layer with its own mask index, showing that mask's
		// area file.
		assertEquals(2, adjust.views.size());
		CustomDrawableView added = adjust.currentView;
		assertEquals(other.getAbsolutePath(), added.mask.imagePath);
		assertEquals(added.mask.areaPath, added.photoPath);
		assertNotEquals(first.mask.index, added.mask.index);
		assertFalse(dialog.isShowing());

		// The new layer is dragged 60 to the right, so the recut can be checked for keeping its
		// position.
		PhotoFlow.drag(adjust.findViewById(R.id.framelayout), added.offsetX, added.offsetY, added.offsetX + 30, added.offsetY, added.offsetX + 60, added.offsetY);
		int movedX = added.offsetX;
		adjust.findViewById(R.id.toggle).performClick();
		// Cutout reopens the painter with the layer's photo and its mask index, so the same mask
		// is redrawn.
		adjust.findViewById(R.id.cutout).performClick();
		Intent recut = shadowOf(adjust).peekNextStartedActivity();
		assertEquals(other.getAbsolutePath(), recut.getStringExtra("chosenPhoto"));
		assertEquals(added.mask.index, recut.getIntExtra("index", -1));
		painter = AppHost.next(adjust);
		// The painter gets 1500 ms before the stroke is drawn on it.
		AppHost.run(1500);
		PhotoFlow.drag(PhotoFlow.paintView(painter), 160, 300, 161, 300);
		PhotoFlow.finishPainter(adjust, recut, painter, ComponentViewIds.fingerpaint_go);

		assertEquals(2, adjust.views.size());
		CustomDrawableView recutLayer = adjust.currentView;
		// The recut yields a new layer object that takes the old one's place at index 1, keeping
		// offsetX. It is expected to be taller than the first cut.
		assertNotEquals(added, recutLayer);
		assertEquals(movedX, recutLayer.offsetX);
		assertTrue(recutLayer.imageHeight > added.imageHeight);
		assertSame(recutLayer, adjust.views.get(1));
	}

	@Test
	public void eachSliderSetsWhatSyncSeekbarsShowsForTheSelectedLayer() throws Exception {
		Adjust adjust = adjust();
		View frame = adjust.findViewById(R.id.framelayout);
		CustomDrawableView first = adjust.views.get(0);
		adjust.findViewById(R.id.toggle).performClick();
		adjust.findViewById(R.id.duplicate).performClick();
		CustomDrawableView second = adjust.currentView;
		AppHost.run(100);
		// Moving the copy 140 up takes it clear of the first layer, so later taps at each offset
		// pick that layer.
		PhotoFlow.drag(frame, second.offsetX, second.offsetY, second.offsetX, second.offsetY - 70, second.offsetX, second.offsetY - 140);

		// brightness offsets each colour once and contrast scales it once
		SeekBar brightness = adjust.findViewById(R.id.seekBarB), contrast = adjust.findViewById(R.id.seekBarC);
		brightness.setProgress(100);
		contrast.setProgress(0);
		// With no brightness offset (progress 100) and contrast progress 0, the expected 128 is
		// about half of a full blue channel. Progress 140 with contrast 50 leaves the near-empty
		// red channel at the offset alone, 40.
		assertEquals(128, brightest(second, 0), 2);
		brightness.setProgress(140);
		contrast.setProgress(50);
		assertEquals(40, brightest(second, 16), 2);

		int[] sliders = {R.id.seekBarZ, R.id.seekBarR, R.id.seekBarB, R.id.seekBarC, R.id.seekBarHue, R.id.seekBarSat,
				R.id.seekBarTransparency, R.id.seekBarExpandW, R.id.seekBarExpandH};
		int[] values = {60, 210, 140, 70, 150, 200, 120, 30, 60};
		for (int i = 0; i < sliders.length; i++)
			((SeekBar) adjust.findViewById(sliders[i])).setProgress(values[i]);
		// The expected values fit scale = progress / 50, rotation = progress − 180, saturation =
		// progress / 100 and stretch = (progress + 50) / 100; for example, 30 gives 0.8.
		assertEquals(1.2f, second.scaleX, 0.001f);
		assertEquals(30, second.rotation);
		assertEquals(40f, second.brightness, 0.001f);
		assertEquals(1.2f, second.contrast, 0.001f);
		assertEquals(22.5f, second.hue, 0.01f);
		assertEquals(2f, second.saturation, 0.001f);
		assertEquals(120, second.alpha);
		assertEquals(0.8f, second.stretchX, 0.001f);
		assertEquals(1.1f, second.stretchY, 0.001f);
		// The sliders act only on the current layer; the first keeps its defaults.
		assertEquals(1f, first.scaleX, 0.001f);
		assertEquals(255, first.alpha);

		// Tapping a layer selects it and reloads every slider from its fields. Going back to the
		// second shows the same progress values and leaves its fields unchanged.
		PhotoFlow.tap(frame, first.offsetX, first.offsetY);
		assertSame(first, adjust.currentView);
		assertEquals(50, ((SeekBar) adjust.findViewById(R.id.seekBarZ)).getProgress());
		assertEquals(255, ((SeekBar) adjust.findViewById(R.id.seekBarTransparency)).getProgress());
		PhotoFlow.tap(frame, second.offsetX, second.offsetY);
		assertSame(second, adjust.currentView);
		for (int i = 0; i < sliders.length; i++)
			assertEquals(values[i], ((SeekBar) adjust.findViewById(sliders[i])).getProgress());
		assertEquals(1.2f, second.scaleX, 0.001f);
		assertEquals(1.1f, second.stretchY, 0.001f);
	}

	@Test
	public void layerDeletedByItsCloseButtonComesBackWithUndo() throws Exception {
		Adjust adjust = adjust();
		View frame = adjust.findViewById(R.id.framelayout);
		CustomDrawableView layer = adjust.currentView;
		PhotoFlow.draw(adjust);

		PhotoFlow.tap(frame, layer.offsetX, layer.offsetY);
		assertEquals(1, adjust.views.size());
		// The layer's image bounds are mapped through its matrix to frame coordinates. The tap
		// lands 10 pixels above and left of the top-left corner, where the close button is hit.
		RectF bounds = new RectF(0, 0, layer.imageWidth, layer.imageHeight);
		layer.getImageMatrix().mapRect(bounds);
		PhotoFlow.tap(frame, bounds.left - 10, bounds.top - 10);
		// Closing removes the layer from both views and the frame. It shows the undo bar with a
		// thumbnail of the removed layer.
		assertEquals(0, adjust.views.size());
		assertEquals(-1, ((FrameLayout) frame).indexOfChild(layer));
		assertEquals(View.VISIBLE, adjust.findViewById(R.id.undobar).getVisibility());
		assertNotNull(((BitmapDrawable) ((ImageView) adjust.findViewById(R.id.thumb_undo)).getDrawable()).getBitmap());

		// Undo restores the same object, makes it current and selected, and puts it back into the
		// frame.
		adjust.findViewById(R.id.undobar_button).performClick();
		assertEquals(1, adjust.views.size());
		assertSame(layer, adjust.currentView);
		assertTrue(((FrameLayout) frame).indexOfChild(layer) >= 0);
		assertTrue(layer.selected);
	}
}
