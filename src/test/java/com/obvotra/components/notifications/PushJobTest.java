/*
 * Tests push notifications end to end under Robolectric: each test launches the app through
 * AppHost, delivers a GCM or ADM broadcast, runs the service the receiver started, and checks the
 * notification posted with id 1 and the intent a tap on it fires. Registration is checked in two
 * places: the app's package-named shared preferences, and the notification server, which is
 * queried over HTTP by registration id and a device token made from the SDK level and
 * GcmNotifications.getDeviceId. push does its steps in a fixed order (cancel, broadcast, run, run
 * the started service), so that each assertion sees only the notification for that message.
 */
package com.obvotra.components.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ToggleButton;

import com.amazon.device.messaging.ADM;
import com.obvoria.AppHost;
import com.obvoria.DoneVideo;
import com.obvoria.Main;
import com.obvoria.PickPhotoDialog;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.dialogs.PickPhotoDialogAbs;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A GCM message as Google's service broadcasts it. */
	private static Intent gcm(String type, String message) {
		// The "type" extra chooses what a tap opens (effid, market, url, job or other in the tests
		// below), and "message" is the text the notification shows.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", type).putExtra("message", message);
	}

	/** Runs the service that the push receiver started, as the system does. */
	private static void runStartedService() throws Exception {
		// Robolectric records each startService call, so this takes the service the receiver
		// started; if none was started it gives null, and getComponent then throws, which fails
		// the test.
		Intent started = shadowOf(app()).getNextStartedService();
		// The class is loaded by the name in the intent, so the same helper runs the GCM handler
		// or the ADM handler, whichever the receiver chose.
		Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
		// Runs create and then onStartCommand with flags 0 and start id 1, as the system would;
		// the handling can go on after this returns, so the loop below waits for it.
		Service service = Robolectric.buildService(type, started).create().startCommand(0, 1).get();
		// Waits at most 100 rounds for the service to stop itself; a service that never stops does
		// not hang the test, because the loop just ends.
		for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) AppHost.run(50);
		AppHost.run(50);
	}

	/** Delivers a push and returns the notification shown for it, or null. */
	private static Notification push(Intent message) throws Exception {
		NotificationManager manager = app().getSystemService(NotificationManager.class);
		// Clears notifications from earlier pushes in the same test, so that a message which shows
		// nothing gives null here rather than the previous notification (for example the text-less
		// "other" push after the "other" push in the market test).
		manager.cancelAll();
		app().sendBroadcast(message);
		// Lets the receiver handle the broadcast and start its service before runStartedService
		// looks for that service.
		AppHost.run(200);
		runStartedService();
		// Every test reads id 1, so it assumes each push notification is posted under that id; the
		// result is null when nothing was posted.
		return shadowOf(manager).getNotification(1);
	}

	private static Intent tapIntent(Notification notification) {
		// contentIntent is a PendingIntent, and the shadow returns the Intent it wraps without
		// sending it.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/** Opens what a tap on the notification opens: the activity the system resolves for its intent. */
	private static Activity open(Intent tap) throws Exception {
		// The activity is resolved through the package manager, so a deep link picks its activity
		// from the manifest's intent filters; if nothing matches, resolveActivity gives null and
		// the field access throws.
		String name = app().getPackageManager().resolveActivity(tap, 0).activityInfo.name;
		Activity opened = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), tap).setup().get();
		AppHost.run(2000);
		return opened;
	}

	private static String deviceToken() {
		// %02d pads the SDK level to two digits, so SDK 9 gives "09_" followed by the device id
		// and SDK 28 gives "28_" followed by it.
		return String.format("%02d", Build.VERSION.SDK_INT) + "_" + GcmNotifications.getDeviceId(app());
	}

	/** Asks the notification server whether it holds the registration for this device. */
	private static boolean registered(String regId) throws Exception {
		URL url = new URL("http://notif.photoeffects.example/devices/is_registered/" + regId + "/" + deviceToken());
		try (InputStream in = url.openStream()) {
			// The server answers with text, and any answer that contains "true" counts as
			// registered.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("true");
		}
	}

	private static SharedPreferences pushPreferences() {
		// These are the push preferences, named after the package and kept apart from the default
		// preferences that the settings screen uses.
		return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
	}

	@Test
	public void registersAtStartAndAnEffectMessageOpensItsEffect() throws Exception {
		AppHost.launch();
		// A launch must have registered already: the stored id has the package prefix, the
		// confirmation flag is "yes" and the server knows the id.
		String regId = pushPreferences().getString("registration_id", "");
		assertTrue(regId.startsWith("com.obvoria:"));
		assertEquals("yes", pushPreferences().getString("IS_REGISTERED_CONFIRMATED", ""));
		assertTrue(registered(regId));

		Notification notification = push(gcm("effid", "A new effect").putExtra("effid", "130"));
		assertEquals("A new effect", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent tap = tapIntent(notification);
		// The effect id 130 from the "effid" extra ends up in the deep link's data string.
		assertEquals("com.zentevan.obvoria://effid=130", tap.getDataString());

		// the deep link opens Main, which fetches the effect and offers it
		assertTrue(open(tap) instanceof Main);
		PickPhotoDialog dialog = (PickPhotoDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The effect id is private to PickPhotoDialogAbs, so it is read by reflection to check
		// that the dialog was opened for effect 130.
		Field effect = PickPhotoDialogAbs.class.getDeclaredField("effectId");
		effect.setAccessible(true);
		assertEquals("130", effect.get(dialog));
	}

	@Test
	public void marketUrlAndOtherMessagesOpenTheirTargets() throws Exception {
		AppHost.launch();
		Intent market = tapIntent(push(gcm("market", "Try this app").putExtra("url", "com.photomontager")));
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.photomontager", market.getDataString());
		Intent url = tapIntent(push(gcm("url", "Read the news").putExtra("url", "http://photoeffects.example/news")));
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals("http://photoeffects.example/news", url.getDataString());
		Notification other = push(gcm("other", "Hello"));
		assertEquals("Hello", other.extras.getString(Notification.EXTRA_TEXT));
		// An "other" message has no link, so its tap names Main directly by component.
		assertEquals(Main.class.getName(), tapIntent(other).getComponent().getClassName());

		// a message without text shows nothing and still lets the device sleep
		assertNull(push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "other")));
		// The wake lock taken while handling the message is released even on the path that shows
		// nothing.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aJobMessageOpensTheFinishedVideoWhileTheAppIsAway() throws Exception {
		Activity main = AppHost.launch();
		Intent job = gcm("job", "Your video is ready").putExtra("url", "http://render.photoeffects.example/")
				.putExtra("prefix", "1_abc123").putExtra("encoding", "mp4");
		// While Main is in front, a finished job shows no notification.
		assertNull(push(job));

		// Pausing Main puts the app in the background, so the same job message now gives a
		// notification; opening what its tap opens leads to DoneVideo with the url and prefix
		// extras.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		Intent tap = tapIntent(push(job));
		open(tap);
		Intent video = shadowOf(main).getNextStartedActivity();
		assertEquals(DoneVideo.class.getName(), video.getComponent().getClassName());
		assertEquals("http://render.photoeffects.example/", video.getStringExtra("url"));
		assertEquals("1_abc123", video.getStringExtra("prefix"));
	}

	@Test
	public void anAmazonDeviceRegistersWithAdmAndShowsItsMessages() throws Exception {
		// With the manufacturer set to Amazon the app registers through ADM rather than GCM.
		ShadowBuild.setManufacturer("Amazon");
		Activity main = AppHost.launch();
		ExpandableListView drawer = main.findViewById(ComponentViewIds.left_drawer);
		// Settings is the last drawer group, so its position is the group count minus one.
		int settings = drawer.getExpandableListAdapter().getGroupCount() - 1;
		drawer.performItemClick(null, settings, settings);
		AppHost.run(300);
		ToggleButton notifications = main.findViewById(ComponentViewIds.toggle_notifications);
		notifications.setChecked(false);
		AppHost.run(500);
		// The switch stays disabled for a while after each change, so 11 seconds of main-looper
		// time pass before it is turned on again; turning it on registers with ADM, and the
		// REGISTRATION broadcast starts the handler service run below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		notifications.setChecked(true);
		AppHost.run(300);
		runStartedService();
		String admId = new ADM(main).getRegistrationId();
		assertTrue(registered(admId));

		Notification notification = push(new Intent("com.amazon.device.messaging.intent.RECEIVE")
				.putExtra("message", "Hello from Amazon"));
		assertEquals("Hello from Amazon", notification.extras.getString(Notification.EXTRA_TEXT));

		// unregistered by ADM: removed from the server
		app().sendBroadcast(new Intent("com.amazon.device.messaging.intent.REGISTRATION").putExtra("unregistered", admId));
		AppHost.run(200);
		runStartedService();
		assertFalse(registered(admId));
		// The recorded requests still hold the create_mobile/1 call that registered this ADM id
		// earlier.
		assertTrue(server.StandInServer.requests.stream().anyMatch(url -> url.endsWith("/devices/create_mobile/1?reg_id=" + admId)));
	}

	@Test
	public void notificationsOffUnregistersAtStartAndShowsNone() throws Exception {
		// The server is started here by hand because this test registers "old" on it directly,
		// before any launch.
		server.StandInServer.start();
		new URL("http://notif.photoeffects.example/devices/create_mobile/1?reg_id=old&device_token=" + deviceToken())
				.openStream().close();
		// Notifications are stored as off, next to an "old" registration id saved with the running
		// app version.
		pushPreferences().edit().putBoolean("notifications_enabled", false).putString("registration_id", "old")
				.putInt("appVersion", GcmNotifications.getAppVersion(app())).commit();
		AppHost.launch();
		// With notifications off the launch removes "old" from the server and stores an empty id;
		// the default "x" would show if the key were gone.
		assertFalse(registered("old"));
		assertEquals("", pushPreferences().getString("registration_id", "x"));

		// With notifications off, no message type shows a notification.
		assertNull(push(gcm("effid", "A new effect").putExtra("effid", "130")));
		assertNull(push(gcm("market", "Try this app").putExtra("url", "com.photomontager")));
		assertNull(push(gcm("url", "Read the news").putExtra("url", "http://photoeffects.example/news")));
		assertNull(push(gcm("other", "Hello")));
	}

	@Test
	public void theRegistrationAnswerIsParsedAndTheTokenIsTheSdkAndTheDeviceHash() throws Exception {
		Activity main = AppHost.launch();
		// The token is two digits, an underscore and 32 lowercase hex characters.
		assertTrue(deviceToken().matches(String.format("%02d", Build.VERSION.SDK_INT) + "_[0-9a-f]{32}"));
		// initialize is called before registerOnServer.
		GcmNotifications.initialize(main);
		// "ok:<n>": the aid after the three first characters is kept, and the server confirms
		assertTrue(GcmNotifications.registerOnServer(main, "rule"));
		assertTrue(GcmNotifications.getAppInDeviceId(main).matches("[1-9][0-9]*"));
		assertTrue(registered("rule"));
		// an "error..." answer: no aid and no confirmation
		assertFalse(GcmNotifications.registerOnServer(main, ""));
		// The failed call also leaves the aid empty, so the aid from the call above is not kept.
		assertEquals("", GcmNotifications.getAppInDeviceId(main));
	}
}
