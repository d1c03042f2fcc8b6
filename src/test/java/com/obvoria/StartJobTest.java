/*
 * Launches the app as the launcher does and checks it ends on Main, with a drawer of at least
 * eight groups and an effect grid whose first item is an Option.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.model.Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher starts Splash, which goes on to Main with its drawer and the effect grid. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	@Test
	public void splashLeadsToMainWithDrawerAndEffectGrid() throws Exception {
		Activity shown = AppHost.launch();
		assertEquals(Main.class, shown.getClass());

		ExpandableListView drawer = shown.findViewById(ComponentViewIds.left_drawer);
		// Eight is a lower bound, so more groups keep the test passing.
		assertTrue(drawer.getExpandableListAdapter().getGroupCount() >= 8);

		GridView grid = shown.findViewById(ComponentViewIds.gridview_fml);
		assertTrue(grid.getAdapter().getCount() > 0);
		Object first = grid.getAdapter().getItem(0);
		assertTrue(first instanceof Option);
	}
}
