/*
 * Robolectric tests of the users' creations grid opened from Main's drawer: paging, thumbnail size
 * by menu and pinch, refresh after a failed page, and the card menu. The helpers are static, so
 * the viewer tests in this package use them too. openCreations records the fragment it shows in
 * shown. dropShared, run after each test, clears that fragment's adapter and the viewer's
 * PageAdapter, both shared statics. The after-hook also removes the failing creations path so
 * later tests load pages.
 */
package com.obvotra.components.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.obvoria.AppHost;
import com.obvoria.PickPhotoDialog;
import com.obvoria.R;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.adapter.DrawerItem;
import com.obvotra.components.cache.JsonFileCache;
import com.obvotra.components.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The users' creations grid: drawer entry, paging, thumbnail size, refresh, card menu. */
@RunWith(RobolectricTestRunner.class)
public class UsersCreationsJobTest {

	/**
	 * A page URL is this prefix plus the page number, so page 1 is PAGE + 1.
	 */
	static final String PAGE = "http://api.photoeffects.example/creations.json?page=";

	/** Starts from a cold cache (the JSON cache is shared by the whole JVM). */
	@Before
	public void coldCache() {
		Context app = RuntimeEnvironment.getApplication();
		JsonFileCache.getInstance(app).clearCache(app);
	}

	@After
	public void serverUp() {
		StandInServer.failing.remove("/creations.json");
		dropShared();
	}

	/**
	 * Set by openCreations and read by dropShared; null when no grid was opened.
	 */
	static UsersCreationsFragment shown;

	/** The grid's and the viewer's adapters are shared statics that outlive a test's activities. */
	static void dropShared() {
		// The null checks let dropShared run after tests that never opened a grid or viewer.
		if (shown != null) shown.adapter.clearInstance();
		if (PageAdapter.getInstance() != null) PageAdapter.getInstance().clearInstance();
		shown = null;
	}

	/** Taps "users' creations" in Main's drawer and returns the fragment shown. */
	static UsersCreationsFragment openCreations(Activity main) {
		ExpandableListView drawer = main.findViewById(ComponentViewIds.left_drawer);
		ExpandableListAdapter groups = drawer.getExpandableListAdapter();
		// Every drawer group is checked, and the one keyed users_creations is clicked at its flat
		// position; if no group has that key, nothing is clicked.
		for (int g = 0; g < groups.getGroupCount(); g++) {
			if ("users_creations".equals(((DrawerItem) groups.getGroup(g)).getKey())) {
				drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
			}
		}
		// 2500 ms lets the fragment attach and load its first pages.
		AppHost.run(2500);
		shown = (UsersCreationsFragment) ((AppCompatActivity) main).getSupportFragmentManager()
				.findFragmentById(ComponentViewIds.content_frame);
		return shown;
	}

	/** The creations pages asked of the server since the given count of requests. */
	static List<String> pagesAsked(int since) {
		List<String> pages = new ArrayList<>();
		// The subList starting at since leaves out requests made before the caller's count.
		for (String r : StandInServer.requests.subList(since, StandInServer.requests.size()))
			if (r.contains("creations.json")) pages.add(r);
		return pages;
	}

	static List<String> ids(CreationsAdapter adapter) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) ids.add(adapter.getCreation(i).id);
		return ids;
	}

	@Test
	public void drawerShowsTheCreationsPageByPageUntilAnEmptyPage() throws Exception {
		StandInServer.start();
		int since = StandInServer.requests.size();
		UsersCreationsFragment grid = openCreations(AppHost.launch());

		assertEquals(Arrays.asList("501", "502", "503", "504", "505", "506", "507", "508"), ids(grid.adapter));
		assertEquals(8, grid.gridView.getChildCount());
		// The refresh control stays hidden when the pages loaded.
		assertEquals(View.GONE, grid.refreshLayout.getVisibility());
		assertTrue(StandInServer.requests.contains("http://assets.photoeffects.example/feature/md_508.jpg"));
		// 6 a page: pages 1 and 2 hold the 8, the empty page 3 ends the paging for good
		grid.adapter.loadMore();
		AppHost.run(500);
		assertEquals(Arrays.asList(PAGE + 1, PAGE + 2, PAGE + 3), pagesAsked(since));
	}

	@Test
	public void thumbSizeByMenuAndPinchReloadsFromTheFirstPage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// The test starts at the largest size, 280.
		prefs.edit().putInt("thumbSize", 280).commit();
		Activity main = AppHost.launch();
		UsersCreationsFragment grid = openCreations(main);
		CreationInfo first = grid.adapter.getCreation(0);

		// Pinching out from a 150 px gap to 300 px at the largest size leaves it at 280.
		pinch(grid.gridView, 150, 300);
		assertEquals("pinching out stops at the largest size", 280, grid.thumbSize);
		shadowOf(main).clickMenuItem(ComponentViewIds.userscreations_change_size);
		// The reload is done once 8 creations are back and the first is a new object; the wait
		// gives up after 10 seconds.
		AppHost.waitFor(() -> grid.adapter.getCount() == 8 && grid.adapter.getCreation(0) != first, 10000);
		// From 280, the menu wraps round to 60.
		assertEquals("the menu wraps round to the smallest", 60, prefs.getInt("thumbSize", 0));
		assertEquals(AppUtils.dpToPx(app, 60), grid.gridView.getColumnWidth());
		assertEquals(Arrays.asList("501", "502", "503", "504", "505", "506", "507", "508"), ids(grid.adapter));
		assertNotSame("the grid is read again from the first page", first, grid.adapter.getCreation(0));
		// Pinching in at the smallest size keeps 60, and the next pinch out moves one size up, to
		// 80.
		pinch(grid.gridView, 300, 150);
		assertEquals(60, grid.thumbSize);
		pinch(grid.gridView, 150, 300);
		assertEquals(80, prefs.getInt("thumbSize", 0));
	}

	@Test
	public void failedPageOffersRefreshAndOfflineTheConnectionDialog() throws Exception {
		StandInServer.start();
		// With creation pages failing, the grid stays empty and the refresh control shows.
		StandInServer.failing.add("/creations.json");
		Activity main = AppHost.launch();
		UsersCreationsFragment grid = openCreations(main);
		assertEquals(0, grid.adapter.getCount());
		assertEquals(View.VISIBLE, grid.refreshLayout.getVisibility());

		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means offline, so refresh shows the no-internet dialog instead of
		// loading.
		shadowOf(network).setActiveNetworkInfo(null);
		grid.refreshLayout.performClick();
		AppHost.run(1500);
		List<String> texts = new ArrayList<>();
		AppHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains(main.getString(R.string.no_internet_title)));
		assertEquals(View.VISIBLE, grid.refreshLayout.getVisibility());

		// Back online with the server answering, refresh loads the 8 creations and hides itself.
		StandInServer.failing.remove("/creations.json");
		grid.refreshLayout.performClick();
		AppHost.run(1500);
		assertEquals(8, grid.adapter.getCount());
		assertEquals(View.GONE, grid.refreshLayout.getVisibility());
	}

	@Test
	public void cardUsesTheEffectHereOrSendsToTheOtherApp() throws Exception {
		Activity main = AppHost.launch();
		GridView grid = openCreations(main).gridView;
		assertEquals(Arrays.asList("By anna", "Comments 0", "Use this effect"), card(grid, 0));
		// Entry 2 is the third, "Use this effect"; it opens PickPhotoDialog and asks the server
		// for effect 130.
		pick(2);
		Dialog effect = ShadowDialog.getLatestDialog();
		assertTrue(effect instanceof PickPhotoDialog && effect.isShowing());
		assertTrue(StandInServer.requests.stream().anyMatch(r -> r.startsWith("http://api.photoeffects.example/json/get_face/130?")));
		effect.dismiss();

		// 508 was made with PhotoMontager, which is not installed: its store page is offered
		grid = openCreations(main).gridView;
		card(grid, 7);
		pick(2);
		AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
		while (shadowOf(main).getNextStartedActivity() != null) continue;
		install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.run(100);
		assertEquals("market://details?id=com.photomontager", shadowOf(main).getNextStartedActivity().getDataString());
	}

	/** Opens the card menu of a grid cell and returns its entries. */
	static List<String> card(GridView grid, int position) {
		// setSelection scrolls the cell into view, and the child index is again counted from the
		// first visible cell.
		grid.setSelection(position);
		AppHost.run(300);
		grid.getChildAt(position - grid.getFirstVisiblePosition())
				.findViewById(ComponentViewIds.usercreations_button_card).performClick();
		AppHost.run(300);
		List<String> entries = new ArrayList<>();
		AppHost.visibleTexts(ShadowDialog.getLatestDialog().findViewById(ComponentViewIds.card_list), entries);
		return entries;
	}

	static void pick(int entry) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(ComponentViewIds.card_list)).performItemClick(null, entry, entry);
		AppHost.run(2500);
	}

	/** A two-finger gesture on the view from one finger gap to another (px). */
	static void pinch(View view, float fromGap, float toGap) {
		// Two finger pointers, ids 0 and 1, are placed symmetrically about x 160 at y 200.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
		for (int i = 0; i < 2; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
		}
		long time = SystemClock.uptimeMillis();
		// Shifting 1 into the pointer-index bits makes POINTER_DOWN and POINTER_UP refer to the
		// second finger.
		int pointerTwo = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | pointerTwo};
		// Step 0 sends DOWN and then the second finger's POINTER_DOWN; steps 1 to 11 send MOVE;
		// step 12 sends POINTER_UP and then UP.
		for (int step = 0; step <= 12; step++) {
			// The gap holds at fromGap for steps 0 and 1 and reaches toGap at step 11: from 150 to
			// 300, step 6 gives 150 + 150 * 5 / 10 = 225.
			float gap = fromGap + (toGap - fromGap) * Math.max(0, Math.min(10, step - 1)) / 10;
			MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
			for (int i = 0; i < 2; i++) {
				at[i] = new MotionEvent.PointerCoords();
				// A gap of 150 puts the fingers at x 85 and 235.
				at[i].x = 160 + (i == 0 ? -gap : gap) / 2;
				at[i].y = 200;
				at[i].pressure = 1;
				at[i].size = 1;
			}
			time += 20;
			if (step == 12) actions = new int[] {MotionEvent.ACTION_POINTER_UP | pointerTwo, MotionEvent.ACTION_UP};
			else if (step > 0) actions = new int[] {MotionEvent.ACTION_MOVE};
			for (int action : actions) {
				// DOWN and UP carry one pointer, so only the first finger's coordinates are used;
				// the other actions carry both.
				int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
				// Step s sends at time t0 + 20(s + 1), so time - 20 * step is t0 + 20 for every
				// event, which keeps one down time for the whole gesture.
				view.dispatchTouchEvent(MotionEvent.obtain(time - 20 * step, time, action, count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
			}
		}
		// Running the looper lets the grid apply any size change before the caller checks it.
		AppHost.run(500);
	}
}
