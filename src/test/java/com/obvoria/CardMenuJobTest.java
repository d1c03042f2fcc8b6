/*
 * Drives every entry of one grid cell's card menu in a single Robolectric test, reusing one
 * started Main activity from start to end. Each step reopens the card with MainScreen.openCard,
 * taps a row, advances the app with AppHost.run, and then checks the newest dialog or the grid.
 * Each step expects the previous one to have left no dialog of its own open. The favourite toggle
 * writes shared favourites, which the After method clears through MainScreen.reset.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.adapter.LazyGridAdapter;
import com.obvotra.components.dialogs.RelatedEffectsDialog;
import com.obvotra.components.models.EffectOption;
import com.obvotra.components.utils.FavoritesManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The card menu of a grid cell: use effect, related effects, favourite, browse category. */
@RunWith(RobolectricTestRunner.class)
public class CardMenuJobTest {

	@After
	public void dropFavourites() throws Exception {
		// This runs even when an assertion fails. That matters if the test stops between adding
		// and removing 124, so the favourite cannot leak into the next test.
		MainScreen.reset();
	}

	@Test
	public void everyCardMenuEntryDoesItsAction() throws Exception {
		Activity main = MainScreen.start();
		// the third cell of the free grid: Viking (124, man)
		ListView card = MainScreen.openCard(main, 2);
		// The row order fixes the positions tapped below: 0 opens the photo picker, 1 opens
		// related effects, 2 toggles the favourite and 3 browses the category.
		assertEquals(Arrays.asList("Use this effect", "Related effects", "Add to favorites", "Browse category man"),
				MainScreen.texts(card));

		card.performItemClick(null, 0, 0);
		AppHost.run(500);
		// The cast is part of the check: any dialog other than PickPhotoDialog on top fails with a
		// ClassCastException.
		PickPhotoDialog pick = (PickPhotoDialog) ShadowDialog.getLatestDialog();
		assertTrue(pick.isShowing());
		assertEquals("124", pick.effectInfo.index);
		pick.dismiss();

		MainScreen.openCard(main, 2).performItemClick(null, 1, 1);
		AppHost.run(2000);
		RelatedEffectsDialog related = (RelatedEffectsDialog) ShadowDialog.getLatestDialog();
		// Without a manual measure and layout the related grid has no child rows, and texts would
		// return an empty list.
		MainScreen.layout(related);
		GridView relatedGrid = related.findViewById(ComponentViewIds.related_gridview);
		assertEquals(Arrays.asList("Chef", "Rock Star", "Astronaut", "Business Man", "Football Player", "Cowboy",
				"Knight in Armor", "Pirate Captain", "Firefighter"), MainScreen.texts(relatedGrid));
		// Position 3 is "Business Man". Picking it must close the related dialog and open the
		// picker for its effect, index 121.
		relatedGrid.performItemClick(null, 3, 3);
		AppHost.run(2000);
		assertFalse(related.isShowing());
		pick = (PickPhotoDialog) ShadowDialog.getLatestDialog();
		assertEquals("121", pick.effectInfo.index);
		pick.dismiss();

		MainScreen.openCard(main, 2).performItemClick(null, 2, 2);
		AppHost.run(2000);
		AppHost.frames(main, 1);
		assertTrue(FavoritesManager.isFavorite("124", main));
		// getChildAt(2) is the same third cell whose card was opened, which holds only while the
		// grid is not scrolled.
		assertEquals(View.VISIBLE, MainScreen.grid(main).getChildAt(2).findViewById(ComponentViewIds.corner_fav).getVisibility());
		card = MainScreen.openCard(main, 2);
		// The same row changes its label once 124 is a favourite, so tapping position 2 again
		// removes it.
		assertEquals("Remove from favorites", MainScreen.texts(card).get(2));
		card.performItemClick(null, 2, 2);
		AppHost.run(500);
		AppHost.frames(main, 1);
		assertFalse(FavoritesManager.isFavorite("124", main));
		assertEquals(View.GONE, MainScreen.grid(main).getChildAt(2).findViewById(ComponentViewIds.corner_fav).getVisibility());

		// Row 3 switches Main to the "man" category; the longer run and two frames let that page
		// load and lay out.
		MainScreen.openCard(main, 2).performItemClick(null, 3, 3);
		AppHost.run(2500);
		AppHost.frames(main, 2);
		LazyGridAdapter men = (LazyGridAdapter) MainScreen.grid(main).getAdapter();
		assertEquals(10, men.getCount());
		// Every item is checked, so a leftover free-grid effect among the ten would fail.
		for (int i = 0; i < men.getCount(); i++)
			assertEquals("man", ((EffectOption) men.getEffect(i)).category);
		// Checked drawer item 4 shows that the drawer followed the switch to the category.
		assertTrue(((ExpandableListView) main.findViewById(ComponentViewIds.left_drawer)).isItemChecked(4));
	}
}
