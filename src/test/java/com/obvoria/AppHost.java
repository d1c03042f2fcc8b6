package com.obvoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvotra.components.network.ServerConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** Runs the app in its host, Robolectric, the way the launcher does, against the stand-in server. */
public final class AppHost {

	private AppHost() {
	}

	/** Classes whose static fields hold state that the app's process starts without (singletons, caches, switches). */
	private static final String[] PROCESS_STATE = {"com.obvotra.components.utils.AppConfig",
			"com.obvotra.components.utils.AppUtils", "com.obvotra.components.cache.JsonFileCache",
			"com.obvotra.components.utils.FavoritesManager", "com.obvotra.components.featured.CreationsAdapter",
			"com.obvotra.components.featured.PageAdapter", "com.obvotra.components.featured.UsersCreationsFragment",
			"com.obvoria.OptionsStore", "com.obvotra.components.utils.MaskManager",
			"com.obvotra.components.dialogs.PickPhotoDialogAbs", "com.obvotra.components.activities.ProgressBackgroundThread",
			"com.obvotra.components.activities.DoneVideoBaseActivity", "com.obvotra.components.activities.DrawerActivity",
			"com.obvotra.components.activities.MLApplication", "com.obvotra.components.settings.LazyMenuFragment",
			"com.obvotra.components.network.ConnectionHelper", "com.obvotra.components.notifications.GcmNotifications",
			"com.obvotra.components.utils.GoogleAnalyticsHelper", "com.obvotra.components.utils.AdHelper",
			"com.obvotra.components.utils.AppIndexingHelper", "com.obvotra.components.image.bitmap.BitmapManager",
			"com.obvotra.components.image.FrameAnimationManager", "com.obvotra.components.utils.PrefixTable",
			"com.google.android.gms.analytics.GoogleAnalytics", "com.obvotra.ffmpeg.CmdLine"};
	/**
	 * Values are recorded on the first reset and written back on every later one, so the first
	 * reset must come before anything changes these statics.
	 */
	private static final Map<Field, Object> FIRST_VALUES = new HashMap<>();

	/**
	 * Drops what outlives a test in the one JVM but not the app's process: the statics of PROCESS_STATE (set back
	 * to their first values), Glide with its caches, the server choices, and the stand-in server's record of
	 * requests and its failing paths. FreshStart runs it before every test.
	 */
	public static void reset() {
		// Glide is torn down so images cached in one test are not served in the next.
		Glide.tearDown();
		try {
			for (String name : PROCESS_STATE) {
				for (Field field : Class.forName(name).getDeclaredFields()) {
					// Static finals are skipped because reflection cannot set them; objects they
					// hold keep their contents across tests.
					if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
					field.setAccessible(true);
					if (FIRST_VALUES.containsKey(field)) field.set(null, FIRST_VALUES.get(field));
					else FIRST_VALUES.put(field, field.get(null));
				}
			}
			for (String name : new String[] {"overrides", "balanced"}) {
				Field choices = ServerConfig.class.getDeclaredField(name);
				choices.setAccessible(true);
				// The maps are cleared in place while holding the ServerConfig class lock, the
				// monitor its static synchronized methods use.
				synchronized (ServerConfig.class) {
					((Map<?, ?>) choices.get(null)).clear();
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		StandInServer.requests.clear();
		StandInServer.failing.clear();
	}

	/** Lets the main looper and the app's background work run for the given time. */
	public static void run(long millis) {
		// At least one pass runs even for 0 ms. Each pass moves the looper clock 50 ms and sleeps
		// 20 ms so background threads can progress; run(100) makes at most about five passes.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Lets the main looper and background work run until the condition holds, at most timeoutMillis; says whether it holds. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() >= end) return false;
			// run(0) makes exactly one pass, so the condition is checked again after each pass.
			run(0);
		}
		return true;
	}

	/** Starts the next activity that the given one asked for, or null when there is none. */
	public static Activity next(Activity from) {
		// getNextStartedActivity removes the intent, so the next call returns the activity started
		// after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) return null;
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Launches Splash with the launcher's intent and returns the activity that shows after it. */
	public static Activity launch() throws java.io.IOException {
		StandInServer.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), Splash.class.getName());
		Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
		// 1.5 s lets Splash start the next activity; 2 s more lets that activity settle.
		run(1500);
		Activity shown = next(splash);
		run(2000);
		return shown;
	}

	/** Lays out and draws the activity's window (480x800) frame by frame, so animations (the drawer) settle. */
	public static void frames(Activity activity, int count) {
		View root = activity.getWindow().getDecorView();
		android.graphics.Canvas canvas = new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < count; i++) {
			// The window is measured and laid out again on each frame, since an animation can
			// change the layout.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			root.draw(canvas);
			run(20);
		}
	}

	/** The texts of the visible TextViews under a view. */
	public static void visibleTexts(View view, List<String> out) {
		// A hidden view hides its whole subtree, so the walk stops there; empty texts are skipped.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) out.add(text.toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), out);
		}
	}
}
