/*
 * Tests the settings screen reached from the drawer: each row changes a preference, a static flag
 * or a server choice, and a second AppHost.launch shows that the choice was stored. The push
 * registration is checked in the package-named preferences, and the other settings in the default
 * preferences and in SettingsFragment's getters. AppConfig flags, ServerConfig overrides and the
 * analytics opt-out are static, so reset restores them after each test; otherwise they would carry
 * over into later tests. The debug block appears only after twenty taps on drawer group 3.
 */
package com.obvotra.components.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.obvoria.AppHost;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.activities.MLApplication;
import com.obvotra.components.dialogs.AppCustomDialog;
import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen opened from the drawer, each row acting and kept. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

	@After
	public void reset() {
		// These flags are static and outlive the test, so the debug test's choices are cleared
		// here.
		AppConfig.verboseLogging = false;
		AppConfig.debugShowEffid = false;
		AppConfig.debugLogDialog = false;
		// Each server category listed gets a null override, so a host picked in the debug block
		// does not carry into the next test.
		for (String category : new String[]{"API", "LB", "ASSETS", "SEARCH", "RENDER", "CDN", "NOTIF"})
			ServerConfig.setOverride(null, category, false);
		GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setAppOptOut(false);
	}

	/** Taps the drawer group at the given position, as a person does. */
	static void tapGroup(Activity main, int position) {
		ExpandableListView drawer = main.findViewById(ComponentViewIds.left_drawer);
		// The drawer reads the group from the position, and the id is passed the same value.
		drawer.performItemClick(null, position, position);
		AppHost.run(300);
	}

	/** Opens the last drawer group, settings, and returns its fragment. */
	static SettingsFragment openSettings(Activity main) {
		ExpandableListView drawer = main.findViewById(ComponentViewIds.left_drawer);
		// Settings is the last group, so with n groups this taps position n - 1.
		tapGroup(main, drawer.getExpandableListAdapter().getGroupCount() - 1);
		// The cast fails if the tap did not put a SettingsFragment into the content frame.
		return (SettingsFragment) ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentById(ComponentViewIds.content_frame);
	}

	private static Intent click(Activity main, View root, int rowId) {
		root.findViewById(rowId).performClick();
		AppHost.run(100);
		// Gives null for rows that start no activity, such as clear cache or policy.
		return shadowOf(main).getNextStartedActivity();
	}

	private static SharedPreferences pushPreferences(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	private static void select(View root, int spinnerId, int position) {
		((Spinner) root.findViewById(spinnerId)).setSelection(position);
		// Lets the spinner's selection listener run before the caller reads the stored value.
		AppHost.run(200);
	}

	@Test
	public void everyRowActsAndIsKept() throws Exception {
		Activity main = AppHost.launch();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
		// Registered at launch, which the notifications-off step below then undoes.
		assertFalse(pushPreferences(main).getString("registration_id", "").isEmpty());
		View root = openSettings(main).getView();

		// notify when done, then notifications off: unregistered at the server, stored where the push
		// registration reads it
		((ToggleButton) root.findViewById(ComponentViewIds.toggle_notifications_when_done)).setChecked(true);
		assertTrue(prefs.getBoolean("notif_when_done", false));
		ToggleButton notifications = root.findViewById(ComponentViewIds.toggle_notifications);
		assertTrue(notifications.isChecked());
		// Turning notifications off unregisters at the server and marks it confirmed; it also
		// disables the notify-when-done switch and resets its stored value to false.
		notifications.setChecked(false);
		AppHost.run(1000);
		assertEquals("", pushPreferences(main).getString("registration_id", ""));
		assertEquals("yes", pushPreferences(main).getString("IS_UNREGISTERED_CONFIRMATED", ""));
		assertFalse(SettingsFragment.areNotificationsEnabled(main));
		assertFalse(root.findViewById(ComponentViewIds.toggle_notifications_when_done).isEnabled());
		assertFalse(prefs.getBoolean("notif_when_done", true));

		// offline mode and image format
		((CheckBox) root.findViewById(ComponentViewIds.setting_checkbox_offline_mode)).setChecked(false);
		// Image format index 1 is read back as "PNG"; thumb size index 4 comes back as 280 in
		// LazyMenuFragment after the relaunch.
		select(root, ComponentViewIds.spinner_imageformat, 1);
		select(root, ComponentViewIds.spinner_thumbSize, 4);
		assertEquals("PNG", SettingsFragment.getImageFormat(main));
		assertFalse(SettingsFragment.isOfflineMode(main));

		// app usage off: opted out, and again at the next start of the application
		((CheckBox) root.findViewById(ComponentViewIds.setting_checkbox_send_app_usage)).setChecked(false);
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(main);
		assertTrue(analytics.getAppOptOut());
		((MLApplication) main.getApplication()).onCreate();
		// Calling the application's onCreate again acts as the next start, and the stored choice
		// keeps the app opted out.
		assertTrue(analytics.getAppOptOut());

		// the rows that open something
		Intent feedback = click(main, root, ComponentViewIds.setting_sendfeedback);
		// Feedback starts a chooser that wraps a SEND intent.
		assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertEquals("http://photoeffects.example/obvoria-social.php",
				click(main, root, ComponentViewIds.setting_likeus).getDataString());
		assertEquals("market://details?id=com.obvoria", click(main, root, ComponentViewIds.setting_rate).getDataString());
		assertTrue(click(main, root, ComponentViewIds.setting_fullversion).getDataString()
				.startsWith("market://details?id="));
		click(main, root, ComponentViewIds.setting_clearcache);
		// Clear cache starts no activity and reports by toast.
		assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
		click(main, root, ComponentViewIds.setting_policy);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AppCustomDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// kept: at the next start push stays unregistered and settings shows the stored choices
		main = AppHost.launch();
		// The relaunch keeps the preferences, so push is still unregistered at this start.
		assertEquals("", pushPreferences(main).getString("registration_id", ""));
		assertEquals(280, ((LazyMenuFragment) ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentById(ComponentViewIds.content_frame)).thumbSize);
		root = openSettings(main).getView();
		assertFalse(((ToggleButton) root.findViewById(ComponentViewIds.toggle_notifications)).isChecked());
		assertFalse(((CheckBox) root.findViewById(ComponentViewIds.setting_checkbox_offline_mode)).isChecked());
		assertFalse(((CheckBox) root.findViewById(ComponentViewIds.setting_checkbox_send_app_usage)).isChecked());
		assertEquals(1, ((Spinner) root.findViewById(ComponentViewIds.spinner_imageformat)).getSelectedItemPosition());
		assertEquals(4, ((Spinner) root.findViewById(ComponentViewIds.spinner_thumbSize)).getSelectedItemPosition());
		// The debug block stays hidden without the twenty header taps.
		assertEquals(View.GONE, root.findViewById(ComponentViewIds.setting_localAPI).getVisibility());

		// notifications on again, once the switch is enabled after its pause: registered again
		ToggleButton again = root.findViewById(ComponentViewIds.toggle_notifications);
		// After a change the switch is disabled for a pause, so 11 seconds of main-looper time
		// pass before it can be turned on again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(again.isEnabled());
		again.setChecked(true);
		AppHost.run(1500);
		assertTrue(SettingsFragment.areNotificationsEnabled(main));
		assertFalse(pushPreferences(main).getString("registration_id", "").isEmpty());
	}

	@Test
	public void debugBlockAfterTwentyHeaderTaps() throws Exception {
		Activity main = AppHost.launch();
		ExpandableListView drawer = main.findViewById(ComponentViewIds.left_drawer);
		// Nineteen taps leave the block hidden; the tapGroup call below is the twentieth tap on
		// group 3 and shows it.
		for (int i = 0; i < 19; i++) drawer.performItemClick(null, 3, 3);
		assertEquals(View.GONE, openSettings(main).getView().findViewById(ComponentViewIds.setting_localAPI).getVisibility());
		tapGroup(main, 3);
		View root = openSettings(main).getView();
		assertEquals(View.VISIBLE, root.findViewById(ComponentViewIds.setting_localAPI).getVisibility());

		// the render spinner: the name shown is the host chosen, read by the render lookup
		Spinner render = root.findViewById(ComponentViewIds.setting_spinner_render);
		int w50 = -1;
		// The index is looked up by label, so the test does not depend on where that entry sits;
		// it stays -1 if no entry has the label.
		for (int i = 0; i < render.getCount(); i++) if (render.getItemAtPosition(i).equals("w50-EUROPA")) w50 = i;
		select(root, ComponentViewIds.setting_spinner_render, w50);
		assertEquals("http://w50.photoeffects.example", ServerConfig.fetchRenderUrl(main));
		select(root, ComponentViewIds.setting_spinner_notif, 3);
		// Position 3 of the notification spinner names the same host as the chosen render entry.
		assertEquals("http://w50.photoeffects.example", ServerConfig.getNotificationServer(main));
		// kept: the next start applies the stored choices again
		ServerConfig.setOverride(null, "RENDER", false);
		// The render override was cleared just above, so the next launch can only get the host
		// back from the stored choice.
		main = AppHost.launch();
		assertEquals("http://w50.photoeffects.example", ServerConfig.fetchRenderUrl(main));
		root = openSettings(main).getView();
		assertEquals("w50-EUROPA", ((Spinner) root.findViewById(ComponentViewIds.setting_spinner_render)).getSelectedItem());

		// debug flags set the fields their readers use
		((CheckBox) root.findViewById(ComponentViewIds.setting_checkbox_debug_effid)).setChecked(true);
		CheckBox debugDialog = root.findViewById(ComponentViewIds.setting_checkbox_debug_dialog);
		debugDialog.setChecked(true);
		// Checking the effid box sets AppConfig.debugShowEffid directly.
		assertTrue(AppConfig.debugShowEffid);
		LogDialog.appendLog("Image url x");
		LogDialog.showLog("Debug Work", main);
		Dialog log = ShadowDialog.getLatestDialog();
		assertEquals("Debug Work", shadowOf((AlertDialog) log).getTitle().toString());
		debugDialog.setChecked(false);
		LogDialog.showLog("Debug Work", main);
		// With the debug dialog box cleared, showLog shows no new dialog, so the latest dialog is
		// still the one shown earlier.
		assertSame(log, ShadowDialog.getLatestDialog());

		Intent leaks = click(main, root, ComponentViewIds.setting_show_leaks);
		// The leaks row opens LeakCanary's activity by class name.
		assertEquals("com.squareup.leakcanary.internal.DisplayLeakActivity", leaks.getComponent().getClassName());
	}
}
