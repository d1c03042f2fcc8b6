/*
 * Robolectric tests of the creation viewer that a tap on the users' creations grid opens. Each
 * test starts from a cleared JsonFileCache. After each test, the shared static adapters are
 * dropped through UsersCreationsJobTest.dropShared, so pages do not carry over between tests. tap
 * opens the viewer at a grid position. page finds the fragment holding a creation id. opened
 * clicks a link and reads the data of the activity that click starts.
 */
package com.obvotra.components.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.obvoria.AppHost;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.cache.JsonFileCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The viewer: a tap on a creation opens ScreenSlidePage with CreationPreviewFragment pages. */
@RunWith(RobolectricTestRunner.class)
public class CreationViewerJobTest {

	@Before
	public void coldCache() {
		Context app = RuntimeEnvironment.getApplication();
		// The JSON cache is shared across tests, so clearing it forces this test's pages to come
		// from the server.
		JsonFileCache.getInstance(app).clearCache(app);
	}

	@After
	public void dropShared() {
		UsersCreationsJobTest.dropShared();
	}

	/** Taps the grid cell and returns the viewer it opens. */
	static ScreenSlidePage tap(Activity main, GridView grid, int position) {
		// getChildAt counts only visible cells, so the first visible position is subtracted; at
		// the top of the grid, position 2 is child 2.
		grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
		ScreenSlidePage viewer = (ScreenSlidePage) AppHost.next(main);
		// Running the main looper lets the viewer build its pages before they are read.
		AppHost.run(1000);
		return viewer;
	}

	static CreationPreviewFragment page(ScreenSlidePage viewer, String id) {
		for (Fragment f : viewer.getSupportFragmentManager().getFragments())
			if (f instanceof CreationPreviewFragment && id.equals(((CreationPreviewFragment) f).creationId))
				return (CreationPreviewFragment) f;
		// Throwing here fails the test with the missing id instead of returning null to the
		// caller.
		throw new AssertionError("no page for creation " + id);
	}

	static String opened(Activity activity, View link) {
		link.performClick();
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void tapOpensTheViewerAtThatCreationWithItsVideoAndLinks() throws Exception {
		Activity main = AppHost.launch();
		ScreenSlidePage viewer = tap(main, UsersCreationsJobTest.openCreations(main).gridView, 2);
		// The viewer opens at the tapped grid position.
		assertEquals(2, viewer.pager.getCurrentItem());

		CreationPreviewFragment band = page(viewer, "503");
		List<String> texts = new ArrayList<>();
		AppHost.visibleTexts(band.getView(), texts);
		assertEquals(Arrays.asList("Our band", " by carla", "Made with ObvoRia", "Comments 2"), texts);
		assertEquals("http://assets.photoeffects.example/feature/orig_503.mp4", shadowOf(band.videoView).getVideoURIString());
		assertTrue(band.videoView.isPlaying());
		// Each tap on the preview box toggles playback, and the play icon shows while paused.
		band.previewBox.performClick();
		assertFalse(band.videoView.isPlaying());
		assertEquals(View.VISIBLE, band.getView().findViewById(ComponentViewIds.usercreationpreview_play).getVisibility());
		band.previewBox.performClick();
		assertTrue(band.videoView.isPlaying());

		assertEquals("http://api.photoeffects.example/creations/503", opened(viewer, band.titleView));
		assertEquals("http://api.photoeffects.example/creations/503", opened(viewer, band.commentLink));
		assertEquals("http://creations-site.example/user-creations.php?user_id=902", opened(viewer, band.userView));
		assertEquals("market://details?id=com.obvoria", opened(viewer, band.playLink));

		// The right arrow moves one page on, and the next creation's full picture is requested.
		viewer.rightArrow.performClick();
		AppHost.run(500);
		assertEquals(3, viewer.pager.getCurrentItem());
		assertTrue(StandInServer.requests.contains("http://assets.photoeffects.example/feature/orig_504.jpg"));
		viewer.leftArrow.performClick();
		assertEquals(2, viewer.pager.getCurrentItem());
	}

	@Test
	public void nearingTheLastPageLoadsTheNextServerPage() throws Exception {
		// one large thumbnail a row: the grid shows only the first page's first cells
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("thumbSize", 280).commit();
		StandInServer.start();
		// Counting requests from here lets pagesAsked see only this test's pages.
		int since = StandInServer.requests.size();
		Activity main = AppHost.launch();
		ScreenSlidePage viewer = tap(main, UsersCreationsJobTest.openCreations(main).gridView, 1);
		// At the tap only page 1 has been asked, so the viewer holds its 6 creations.
		assertEquals(Arrays.asList(UsersCreationsJobTest.PAGE + 1), UsersCreationsJobTest.pagesAsked(since));
		assertEquals(6, viewer.adapter.getCount());

		// Eight taps from page 1 would reach 9, but with 8 creations the viewer stops at the last
		// index, 7; nearing the end loads page 2, raising the count from 6 to 8.
		for (int i = 0; i < 8; i++) {
			viewer.rightArrow.performClick();
			AppHost.run(300);
		}
		assertEquals(8, viewer.adapter.getCount());
		assertEquals(7, viewer.pager.getCurrentItem());
		assertEquals("Mermaid", page(viewer, "508").titleView.getText().toString());
	}
}
