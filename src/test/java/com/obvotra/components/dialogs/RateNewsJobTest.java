/*
 * Robolectric tests of the rate prompt (AppRater) and the start-up news (NewsChecker with
 * NewsFetchTask). Each test seeds the default SharedPreferences keys launch_count,
 * date_firstlaunch, dont_show_again or lastReadedNew, then triggers a launch or a direct call. It
 * then inspects the dialogs Robolectric recorded. rateDialogs and newsTitles read that shared
 * record, keeping only dialogs of one type that still show. ratingBar digs the rating bar out of a
 * dialog's view tree so a test can set stars before clicking.
 */
package com.obvotra.components.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;

import com.obvoria.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rate prompt and the news at the start of Main, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RateNewsJobTest {

	/**
	 * One day in milliseconds; a first launch N days ago is stored as now minus N times DAY.
	 */
	private static final long DAY = 86400000L;

	/**
	 * ShadowDialog keeps dismissed dialogs in its list too, so the isShowing filter stops dialogs
	 * from earlier cases or launches from being counted.
	 */
	private static List<AppCustomDialog> rateDialogs() {
		List<AppCustomDialog> found = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AppCustomDialog && d.isShowing()) found.add((AppCustomDialog) d);
		return found;
	}

	/**
	 * Titles come back in the order the dialogs were shown; String.valueOf turns a missing title
	 * into the text "null" rather than throwing.
	 */
	private static List<String> newsTitles() {
		List<String> titles = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing()) titles.add(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
		return titles;
	}

	/**
	 * Depth-first search of the view tree; returns the first rating bar met, or null when the tree
	 * has none.
	 */
	private static AppCompatRatingBar ratingBar(View view) {
		if (view instanceof AppCompatRatingBar) return (AppCompatRatingBar) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AppCompatRatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	private static SharedPreferences prefs(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void ratePromptAtTheTwentiethStart() throws Exception {
		// The prefs are seeded on the application because no activity exists yet before the
		// launch.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
		// 19 stored starts plus this launch make 20, and 11 days is past the nine-day case that
		// stays silent in rateRuleAtTheCountsAndDays.
		prefs.edit().putLong("launch_count", 19).putLong("date_firstlaunch", System.currentTimeMillis() - 11 * DAY).commit();
		Activity main = AppHost.launch();
		// The launch itself adds one to launch_count.
		assertEquals(20, prefs.getLong("launch_count", 0));
		List<AppCustomDialog> shown = rateDialogs();
		assertEquals(1, shown.size());
		AppCustomDialog dialog = shown.get(0);
		// Before any stars are set, the first button stays hidden.
		assertEquals(View.GONE, dialog.firstButton.getVisibility());

		// 2 stars: the first button sends feedback by mail
		ratingBar(dialog.getWindow().getDecorView()).setRating(2);
		assertEquals(View.VISIBLE, dialog.firstButton.getVisibility());
		dialog.firstButton.performClick();
		Intent mail = shadowOf(main).getNextStartedActivity();
		// The started intent wraps the mail intent as EXTRA_INTENT, so the action is read from the
		// inner intent.
		assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void newsShownOnceFromTheStart() throws Exception {
		AppHost.launch();
		List<String> titles = newsTitles();
		assertEquals(Arrays.asList("New effects", "New version"), titles);
		// Dismissing everything leaves no showing dialog, so the second launch's check sees only
		// what that launch shows.
		for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();

		// the next start: the items are read
		AppHost.launch();
		assertTrue(newsTitles().isEmpty());
	}

	@Test
	public void rateRuleAtTheCountsAndDays() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		long now = System.currentTimeMillis();
		// {launch count, days since the first launch, dont_show_again, dialogs expected}
		long[][] cases = {{19, 11, 0, 0}, {20, 9, 0, 0}, {20, 11, 0, 1}, {57, 30, 0, 1}, {57, 30, 1, 0}, {100, 30, 1, 1},
				{100, 30, 0, 1}, {100, 1, 0, 1}};
		// Traced from the table: {20, 9} stays silent for lack of days while {20, 11} shows; {57,
		// 30} is silenced by dont_show_again, yet at 100 starts the prompt shows even with that
		// flag set, and even after one day.
		for (long[] c : cases) {
			// clear() first, so each case starts with only its own three keys.
			prefs(activity).edit().clear().putLong("launch_count", c[0]).putLong("date_firstlaunch", now - c[1] * DAY)
					.putBoolean("dont_show_again", c[2] == 1).commit();
			new AppRater().rateIfDue(activity, "Photo Effects", "com.obvoria");
			// Arrays.toString(c) as the message names the failing case.
			assertEquals(Arrays.toString(c), c[3], rateDialogs().size());
			// Dismissing here keeps the next case's count at zero.
			for (AppCustomDialog d : rateDialogs()) d.dismiss();
		}
		// no first launch stored: it is stored now, and nothing shows before ten days
		prefs(activity).edit().clear().putLong("launch_count", 30).commit();
		new AppRater().rateIfDue(activity, "Photo Effects", "com.obvoria");
		assertTrue(rateDialogs().isEmpty());
		// The stored first launch is at least the time taken before the call, so it was written
		// during rateIfDue.
		assertTrue(prefs(activity).getLong("date_firstlaunch", 0) >= now);

		// 5 stars open the market page; later stores nothing; never stops the prompt
		prefs(activity).edit().clear().putLong("launch_count", 25).putLong("date_firstlaunch", now - 20 * DAY).commit();
		new AppRater().rateIfDue(activity, "Photo Effects", "com.obvoria");
		AppCustomDialog dialog = rateDialogs().get(0);
		ratingBar(dialog.getWindow().getDecorView()).setRating(5);
		dialog.firstButton.performClick();
		// At 5 stars the first button opens the store page for the package name passed to
		// rateIfDue.
		assertEquals("market://details?id=com.obvoria", shadowOf(activity).getNextStartedActivity().getDataString());
		new AppRater().rateIfDue(activity, "Photo Effects", "com.obvoria");
		// The second button closes the prompt without setting dont_show_again, so the next call
		// shows it again.
		rateDialogs().get(0).secondButton.performClick();
		assertTrue(rateDialogs().isEmpty());
		assertFalse(prefs(activity).getBoolean("dont_show_again", false));
		new AppRater().rateIfDue(activity, "Photo Effects", "com.obvoria");
		// The third button sets dont_show_again, which at 25 starts keeps the next call silent.
		rateDialogs().get(0).thirdButton.performClick();
		assertTrue(prefs(activity).getBoolean("dont_show_again", false));
		new AppRater().rateIfDue(activity, "Photo Effects", "com.obvoria");
		assertTrue(rateDialogs().isEmpty());
	}

	/**
	 * The creation date is written as dd/MM/yy under Locale.US, daysAgo days back; the title "news
	 * " + id is what newsTitles later reports.
	 */
	private static NewsItem item(NewsChecker checker, String id, int daysAgo, String type, String target, String version) {
		String created = new java.text.SimpleDateFormat("dd/MM/yy", java.util.Locale.US)
				.format(new java.util.Date(System.currentTimeMillis() - daysAgo * DAY));
		return new NewsItem(checker, id, created, type, "news " + id, "message", "", target, version);
	}

	@Test
	public void newsFilters() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The read position 10 is set both in the prefs and on the checker, so ids up to 10 count
		// as read.
		prefs(activity).edit().putInt("lastReadedNew", 10).commit();
		NewsChecker checker = new NewsChecker();
		checker.context = activity;
		checker.editor = prefs(activity).edit();
		checker.lastReadNewsId = 10;
		List<NewsItem> news = Arrays.asList(
				item(checker, "9", 1, "info", "all", ""),                   // already read
				item(checker, "11", 8, "info", "all", ""),                  // older than a week
				item(checker, "12", 1, "info", "superbanner@android", ""),  // for another app
				item(checker, "13", 1, "update", "android", "0.5"),         // older version than ours
				item(checker, "14", 6, "update", "obvoria@android", "99.0"),
				item(checker, "15", 0, "other", "ios,android", ""));
		// Only 14 and 15 pass: 9 is read, 11 is eight days old, 12 targets another app, and 13 has
		// a lower version; 14 at six days is within the week, and 15's target list includes
		// android.
		new NewsFetchTask(checker).showNews(news);
		assertEquals(Arrays.asList("news 14", "news 15"), newsTitles());
		// The read position moves to 15, the largest id in the list.
		assertEquals(15, prefs(activity).getInt("lastReadedNew", 0));
	}
}
