package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.adapter.LazyGridAdapter;
import com.obvotra.components.featured.UsersCreationsFragment;
import com.obvotra.components.model.Option;
import com.obvotra.components.models.EffectOption;
import com.obvotra.components.settings.OtherAppsFragment;
import com.obvotra.components.settings.SettingsFragment;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Browse: Main's drawer entries and the paged effect grid. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobTest {

	/**
	 * The request for the first page of free effects; the refresh test counts how often it is
	 * fetched.
	 */
	private static final String FREE_PAGE = MainScreen.API + "/json/facer_new/1?nouser=yes&lang=en&onlyfree=true";

	/**
	 * Runs after each test, even one whose assertion failed, so a path left failing cannot reach
	 * the next test.
	 */
	@After
	public void serverUp() {
		StandInServer.failing.clear();
	}

	@Test
	public void everyDrawerEntryOpensItsScreen() throws Exception {
		MainScreen.reset();
		Activity main = AppHost.launch();
		// Thirty drawn frames let the opening drawer settle before its texts are read.
		AppHost.frames(main, 30);
		// the drawer opens on the first launches; its counters come from /json/count
		assertEquals(Arrays.asList("Free", "10", "Premium", "20", "Favorites", "CATEGORIES", "Men", "10", "Women", "8",
				"Children", "5", "Groups", "4", "Animals", "3", "EXPLORE", "Users' creations", "Try our apps", "Settings"),
				MainScreen.texts(main.findViewById(ComponentViewIds.left_drawer)));
		main.onBackPressed();
		AppHost.frames(main, 30);
		// the thumbnails load in the background and the closing drawer binds the cells again: wait for the first
		AppHost.waitFor(() -> fitted(MainScreen.grid(main)), 10000);

		GridView grid = MainScreen.grid(main);
		// Ten effects, the same as the Free counter in the drawer.
		assertEquals(10, grid.getAdapter().getCount());
		ImageView thumb = grid.getChildAt(0).findViewById(ComponentViewIds.image);
		// the thumbnail from the server, fitted to the cell (the placeholder no_thumb is 96 px wide)
		assertEquals(thumb.getLayoutParams().width, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

		// The indices used with open line up with the drawer texts above: 0 Free, 1 Premium, 2
		// Favorites, 3 the CATEGORIES header, 4 to 8 the categories, 9 EXPLORE, 10 to 12 the
		// explore entries.
		MainScreen.open(main, 1);
		LazyGridAdapter premium = (LazyGridAdapter) MainScreen.grid(main).getAdapter();
		assertEquals(20, premium.getCount());
		for (int i = 0; i < premium.getCount(); i++) {
			assertTrue(premium.getEffect(i).premium);
			// Premium effects carry the locked preview, whose name ends in _locked.jpg.
			assertTrue(premium.getEffect(i).effectId.endsWith("_locked.jpg"));
		}

		MainScreen.open(main, 2);
		// With no favorites the grid is hidden and the empty-state texts show instead.
		assertEquals(View.GONE, MainScreen.grid(main).getVisibility());
		assertEquals(Arrays.asList("You have no favorites yet", "Tap the star on an effect to add it to your favorites."),
				MainScreen.texts(main.findViewById(ComponentViewIds.favorites_empty)));

		// Categories in drawer order with their drawer counters (Men 10 down to Animals 3); each
		// effect must carry the server name of its category.
		String[] categories = {"man", "woman", "children", "multiple", "animal"};
		int[] sizes = {10, 8, 5, 4, 3};
		for (int c = 0; c < categories.length; c++) {
			MainScreen.open(main, 4 + c);
			LazyGridAdapter adapter = (LazyGridAdapter) MainScreen.grid(main).getAdapter();
			assertEquals(sizes[c], adapter.getCount());
			for (int i = 0; i < adapter.getCount(); i++)
				assertEquals(categories[c], ((EffectOption) adapter.getEffect(i)).category);
		}

		MainScreen.open(main, 10);
		assertTrue(MainScreen.shown(main) instanceof UsersCreationsFragment);
		MainScreen.open(main, 11);
		assertTrue(MainScreen.shown(main) instanceof OtherAppsFragment);
		MainScreen.open(main, 12);
		assertTrue(MainScreen.shown(main) instanceof SettingsFragment);
	}

	@Test
	public void pullToRefreshReloadsFromTheServer() throws Exception {
		Activity main = MainScreen.start();
		// Counted first, so the check below asks for exactly one more request from the refresh.
		int before = MainScreen.requests(FREE_PAGE);
		((SwipeRefreshLayout.OnRefreshListener) MainScreen.shown(main)).onRefresh();
		// The refresh listener is called directly instead of a swipe; 3.5 s of looper and
		// background time let the reload finish.
		AppHost.run(3500);
		assertEquals(before + 1, MainScreen.requests(FREE_PAGE));
		assertEquals(10, MainScreen.grid(main).getAdapter().getCount());
		// The spinner must be stopped once the reload is done.
		assertFalse(((SwipeRefreshLayout) main.findViewById(ComponentViewIds.swipe_container)).isRefreshing());
	}

	@Test
	public void thumbnailSizeChangesByPinchAndMenuAndIsKept() throws Exception {
		Activity main = MainScreen.start();
		GridView grid = MainScreen.grid(main);
		// 100 is the column width before any resize.
		assertEquals(100, grid.getColumnWidth());

		// Spreading the fingers from 200 to 420 px enlarges the thumbnails; the new size, 160, is
		// both stored under thumbSize and used by the grid.
		pinch(grid, 200, 420);
		AppHost.run(2000);
		AppHost.frames(main, 2);
		assertEquals(160, PreferenceManager.getDefaultSharedPreferences(main).getInt("thumbSize", 0));
		assertEquals(160, MainScreen.grid(main).getColumnWidth());

		// the free build hides the menu item; the menu handles it all the same
		((android.support.v7.widget.Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar))
				.getMenu().performIdentifierAction(R.id.change_size, 0);
		AppHost.run(2000);
		AppHost.frames(main, 2);
		// The change_size action steps the size once more, from 160 to 280.
		assertEquals(280, MainScreen.grid(main).getColumnWidth());

		MainScreen.open(main, 4);
		// Opening Men shows the chosen width is kept across screens.
		assertEquals(280, MainScreen.grid(main).getColumnWidth());
		assertEquals(10, MainScreen.grid(main).getAdapter().getCount());
	}

	@Test
	public void pagingStopsAtTheFirstEmptyPage() throws Exception {
		Activity main = MainScreen.start();
		MainScreen.open(main, 1);
		GridView grid = MainScreen.grid(main);
		// Three rounds of touch and a second of run time; paging must ask for pages 2 and 3
		// exactly once.
		for (int i = 0; i < 3; i++) {
			long now = SystemClock.uptimeMillis();
			grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
			grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
			AppHost.run(1000);
		}
		String page = MainScreen.API + "/json/facer_new/%d?nouser=yes&lang=en&onlynonfree=true";
		assertEquals(1, MainScreen.requests(String.format(page, 2)));
		assertEquals(1, MainScreen.requests(String.format(page, 3)));
		// Page 4 is never asked for, since page 3 is the first empty page; the adapter then holds
		// the 20 premium effects and reports its download done.
		assertEquals(0, MainScreen.requests(String.format(page, 4)));
		assertEquals(20, grid.getAdapter().getCount());
		assertTrue(((LazyGridAdapter) grid.getAdapter()).isDownloadDone());
	}

	@Test
	public void premiumIsMarkedFromTheTag() throws Exception {
		LazyMainFragment fragment = (LazyMainFragment) MainScreen.shown(MainScreen.start());
		// A tag containing FREE leaves the effect free, with the plain preview name md_7.jpg.
		Option free = fragment.parseOption(new JSONObject("{\"effid\":\"7\",\"tag\":\"Summer_FREE\"}"), true);
		assertFalse(free.premium);
		assertEquals(MainScreen.PREVIEWS + "md_7.jpg", free.effectId);
		Option locked = fragment.parseOption(new JSONObject("{\"effid\":\"8\",\"tag\":\"premium\"}"), true);
		assertTrue(locked.premium);
		assertEquals(MainScreen.PREVIEWS + "md_8_locked.jpg", locked.effectId);
		// Without a tag the effect counts as premium.
		assertTrue(fragment.parseOption(new JSONObject("{\"effid\":\"9\"}"), true).premium);
		// With false and an app field, even the premium tag does not lock the effect, and a width
		// is set.
		Option other = fragment.parseOption(new JSONObject("{\"effid\":\"10\",\"tag\":\"premium\",\"app\":\"pixanimator\"}"), false);
		assertFalse(other.premium);
		assertNotEquals(0, other.width);
		// An id of 0, or no id at all, yields no option.
		assertNull(fragment.parseOption(new JSONObject("{\"effid\":\"0\",\"tag\":\"free\"}"), true));
		assertNull(fragment.parseOption(new JSONObject("{\"title\":\"no id\"}"), true));
	}

	@Test
	public void serverErrorShowsRetryAndRetryReloads() throws Exception {
		Activity main = MainScreen.start();
		View retry = main.findViewById(ComponentViewIds.refresh_layout);
		StandInServer.failing.add("/json/facer_new");
		((SwipeRefreshLayout.OnRefreshListener) MainScreen.shown(main)).onRefresh();
		AppHost.run(3500);
		// The failed load shows the retry layout, leaves the grid empty and stops the refresh
		// spinner.
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(0, MainScreen.grid(main).getAdapter().getCount());
		assertFalse(((SwipeRefreshLayout) main.findViewById(ComponentViewIds.swipe_container)).isRefreshing());

		StandInServer.failing.clear();
		// After the server recovers, retry hides the layout and loads the ten effects again.
		retry.performClick();
		AppHost.run(2500);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(10, MainScreen.grid(main).getAdapter().getCount());
	}

	/** Whether the grid holds its 10 effects and its first cell shows a thumbnail as wide as the cell. */
	private static boolean fitted(GridView grid) {
		// With no child the grid has laid out no cell yet, so there is no thumbnail to check.
		ImageView thumb = grid.getChildCount() == 0 ? null : grid.getChildAt(0).findViewById(ComponentViewIds.image);
		// A bitmap as wide as the cell means the loaded thumbnail has been fitted in.
		return grid.getAdapter().getCount() == 10 && thumb != null && thumb.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == thumb.getLayoutParams().width;
	}

	/** Two fingers on the view spreading from one span to the other. */
	private static void pinch(View view, float fromSpan, float toSpan) {
		// All events share one down time and differ by their offset after it; the fingers sit on a
		// horizontal line through the view's centre, span apart.
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(event(down, 0, MotionEvent.ACTION_DOWN, x, y, fromSpan, 1));
		// Pointer index 1 goes in the action's index bits, so the second finger is the one going
		// down, and at the end the one going up.
		view.dispatchTouchEvent(event(down, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, fromSpan, 2));
		for (int step = 1; step <= 10; step++)
			view.dispatchTouchEvent(event(down, 10 + 20 * step, MotionEvent.ACTION_MOVE, x, y, fromSpan + (toSpan - fromSpan) * step / 10, 2));
		view.dispatchTouchEvent(event(down, 240, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, toSpan, 2));
		view.dispatchTouchEvent(event(down, 250, MotionEvent.ACTION_UP, x, y, toSpan, 1));
	}

	private static MotionEvent event(long down, long after, int action, float x, float y, float span, int pointers) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits span/2 left of the centre and pointer 1 span/2 right, so their
			// distance equals span; with 200 on a 480 px wide view, x is 140 and 340.
			coords[i].x = x + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = y;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Meta and button state 0, x and y precision 1, device 0, no edge flags, a touchscreen
		// source and no flags.
		return MotionEvent.obtain(down, down + after, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
