/*
 * Checks search from both entry points: typing in the action bar's SearchView, and launching Main
 * with a search intent. StandInServer answers each search; the tests read its request log and the
 * effect grid's texts after letting the fetch and two frames run.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.settings.LazyMenuFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Search: the action bar's SearchView and the search intent. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

	@Test
	public void searchViewShowsMatchesAndClosingBringsTheCategoryBack() throws Exception {
		Activity main = MainScreen.start();
		MenuItem item = ((Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu()
				.findItem(R.id.action_search);
		// The SearchView exists only as the item's action view, so the item is expanded first.
		item.expandActionView();
		SearchView search = (SearchView) item.getActionView();
		// Submitting runs the search at once; the query's space is sent as a plus in the request
		// path.
		search.setQuery("little chef", true);
		AppHost.run(2000);
		AppHost.frames(main, 2);
		assertTrue(StandInServer.requests.contains(
				MainScreen.API + "/json/search/obvoria/little+chef?page=1&lang=en&platform=android"));
		assertEquals(Collections.singletonList("Little Chef"), MainScreen.texts(MainScreen.grid(main)));

		search.setQuery("nothing like this", true);
		AppHost.run(2000);
		AppHost.frames(main, 2);
		// No matches empties the grid and fills the empty-state view with its title and hint.
		assertEquals(Collections.emptyList(), MainScreen.texts(MainScreen.grid(main)));
		assertEquals(Arrays.asList("No effects found", "Try searching with other words."),
				MainScreen.texts(main.findViewById(ComponentViewIds.favorites_empty)));

		item.collapseActionView();
		AppHost.run(2000);
		AppHost.frames(main, 2);
		// Collapsing hides the empty state and restores the category: ten effects, Fairy Girl
		// first.
		assertEquals(View.GONE, main.findViewById(ComponentViewIds.favorites_empty).getVisibility());
		assertEquals(10, MainScreen.grid(main).getAdapter().getCount());
		assertEquals("Fairy Girl", MainScreen.texts(MainScreen.grid(main)).get(0));
	}

	@Test
	public void searchIntentShowsMatchesAndATapOpensTheEffect() throws Exception {
		// MainScreen.start is not used because Main must be built with the search intent, so state
		// is reset and the server started by hand.
		MainScreen.reset();
		StandInServer.start();
		// the search intent the app handles (AppUtils.isSearchAction): Google's voice search action
		Intent intent = new Intent("com.google.android.gms.actions.SEARCH_ACTION").putExtra(SearchManager.QUERY, "viking")
				.setClassName(RuntimeEnvironment.getApplication(), Main.class.getName());
		Activity main = Robolectric.buildActivity(Main.class, intent).setup().get();
		AppHost.run(2500);
		AppHost.frames(main, 2);
		// Main shows its menu fragment in search mode for the intent's query.
		assertTrue(((LazyMenuFragment) MainScreen.shown(main)).isSearch());
		assertEquals(Collections.singletonList("Viking"), MainScreen.texts(MainScreen.grid(main)));

		// Tapping the only match fetches that effect by its index and opens the photo dialog for
		// the same index, 124.
		MainScreen.grid(main).performItemClick(null, 0, 0);
		AppHost.run(2000);
		assertTrue(StandInServer.requests.contains(MainScreen.API + "/json/get_face/124?lang=en"));
		PickPhotoDialog dialog = (PickPhotoDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("124", dialog.effectInfo.index);
	}
}
