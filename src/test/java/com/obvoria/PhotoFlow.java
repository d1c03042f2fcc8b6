package com.obvoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.dialogs.PickPhotoDialogAbs;
import com.obvotra.components.dialogs.PickPhotoMode;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.MaskManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowDialog;

/** Steps of the photo path as a person takes them: effect, photo, painted area, Adjust. */
final class PhotoFlow {

	private PhotoFlow() {
	}

	/** Forgets what an earlier test chose: the photo store, the masks, the dialog's kept state. */
	static void reset() throws ReflectiveOperationException {
		// Both singletons keep their state in a static field named instance; setting it to null
		// drops whatever an earlier test stored in them.
		for (Class<?> type : new Class<?>[] {OptionsStore.class, MaskManager.class}) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The field is private and static, so it is reached by reflection; true is the value each
		// test starts from.
		Field saveHidden = PickPhotoDialogAbs.class.getDeclaredField("saveHidden");
		saveHidden.setAccessible(true);
		saveHidden.set(null, true);
		PickPhotoDialogAbs.selectedImageUri = null;
		PickPhotoDialogAbs.mode = PickPhotoMode.DESCRIPTION_MODE;
		AppUtils.setTempImageUri(null);
	}

	/** A JPEG photo of one colour in the app's own Pictures folder. */
	static File photo(Context context, String name, int width, int height, int color) throws IOException {
		File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Taps the effect at position in Main's grid and returns the dialog that opens. */
	static PickPhotoDialog tapEffect(Activity main, int position) {
		GridView grid = main.findViewById(ComponentViewIds.gridview_fml);
		// A null view and id 0 are passed because only the position decides which effect is
		// opened.
		grid.performItemClick(null, position, 0);
		AppHost.run(300);
		return (PickPhotoDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps Gallery in the dialog and answers the pick with uri. */
	static void pickFromGallery(Activity owner, PickPhotoDialog dialog, Uri uri) {
		dialog.findViewById(ComponentViewIds.gallery).performClick();
		// The pick intent is taken, not peeked, so the next peek sees the activity started after
		// the gallery result.
		Intent pick = shadowOf(owner).getNextStartedActivity();
		shadowOf(owner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		AppHost.run(300);
	}

	/** Drags one finger along the points (x0, y0, x1, y1, ...) over the view. */
	static void drag(View view, float... points) {
		long t = SystemClock.uptimeMillis();
		// points needs an even count of at least two. Events are timed 20 ms per array index: four
		// values give DOWN at 0, MOVE at 40 and UP at 80.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
		for (int i = 2; i < points.length; i += 2)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
		int last = points.length - 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length * 20, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
	}

	/** The painting surface of a FingerPaint screen. */
	static View paintView(Activity painter) {
		// Child 1 of the FingerPaint layout is the surface; reordering that layout's children
		// breaks every drag.
		return ((ViewGroup) painter.findViewById(ComponentViewIds.get_user_fingerpaint)).getChildAt(1);
	}

	/** Presses the painter's menu item and hands its result back to the activity that asked. */
	static void finishPainter(Activity owner, Intent asked, Activity painter, int menuItem) {
		shadowOf(painter).clickMenuItem(menuItem);
		// Results between activities are handed over by hand here, using the painter's own result
		// code and intent.
		shadowOf(owner).receiveResult(asked, shadowOf(painter).getResultCode(), shadowOf(painter).getResultIntent());
		AppHost.run(300);
	}

	/** From the start: effect 0, a photo from the gallery, its area painted along stroke, Go: Adjust. */
	static Adjust toAdjust(Activity main, File photo, float... stroke) {
		PickPhotoDialog dialog = tapEffect(main, 0);
		pickFromGallery(main, dialog, Uri.fromFile(photo));
		// Peeked rather than taken, so the intent stays queued; it is also the request that the
		// painter's result answers.
		Intent asked = shadowOf(main).peekNextStartedActivity();
		Activity painter = AppHost.next(main);
		drag(paintView(painter), stroke);
		finishPainter(main, asked, painter, ComponentViewIds.fingerpaint_go);
		dialog.findViewById(R.id.preview_go).performClick();
		Adjust adjust = (Adjust) AppHost.next(main);
		AppHost.run(1500);
		return adjust;
	}

	/** Two fingers moving from (x1, y1, x2, y2) in from to the same in to, in steps. */
	static void twoFingers(View view, float[] from, float[] to, int steps) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, from, 1));
		// The pointer index sits above ACTION_POINTER_INDEX_SHIFT, so this is the second finger
		// (index 1) coming down.
		view.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, 2));
		float[] at = from.clone();
		for (int i = 1; i <= steps; i++) {
			// Both fingers move in a straight line: with steps 4, step 2 puts each coordinate
			// halfway between from and to.
			for (int k = 0; k < 4; k++) at[k] = from[k] + (to[k] - from[k]) * i / steps;
			view.dispatchTouchEvent(fingers(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, at, 2));
		}
		// Lifts come after the last MOVE at 10 + 20 * steps: the second finger 20 ms later, the
		// first 10 ms after that.
		view.dispatchTouchEvent(fingers(t, t + 30 + 20 * steps, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, 2));
		view.dispatchTouchEvent(fingers(t, t + 40 + 20 * steps, MotionEvent.ACTION_UP, to, 1));
	}

	/**
	 * Reads the first count (x, y) pairs of at, so at needs 2 * count values; pointer ids run 0 to
	 * count - 1.
	 */
	private static MotionEvent fingers(long down, long time, int action, float[] at, int count) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = at[2 * i];
			coords[i].y = at[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Pressure-free extras are zero, precision is 1, and the source is set to touchscreen so
		// the view treats these as finger touches.
		return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	/** Touches the view at (x, y) and lifts the finger. */
	static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Draws the activity's window once, as the screen does, so layers place their selection frames. */
	static void draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Bitmap.createBitmap refuses a zero width or height, so a window not yet laid out still
		// gets a 1 by 1 bitmap.
		root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
	}
}
