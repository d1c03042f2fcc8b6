/*
 * Tests OptionListActivity as opened from the text screens: the font list reached through
 * PickText's options, and the bubble list reached from its bubble thumbnail. Each test starts from
 * TextBubbleJobTest.pickText and peeks the request intent. It starts the list with AppHost.next
 * and later hands the list's result back with receiveResult, as the system would. PhotoFlow.reset
 * runs before and after each test, so a font or bubble choice does not carry into the next test.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.model.Effect;
import com.obvotra.components.optionlist.OptionListActivity;
import com.obvotra.components.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Option lists (fonts, bubbles, presets, textures): server pages with search, free items returned, premium locked. */
@RunWith(RobolectricTestRunner.class)
public class OptionListsJobTest {

	@Before
	@After
	public void resetStore() throws Exception {
		PhotoFlow.reset();
	}

	/**
	 * Reads names from the adapter rather than the child views, so items that are not laid out are
	 * counted too.
	 */
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(((Effect) grid.getAdapter().getItem(i)).name);
		return names;
	}

	@Test
	public void fontListFromTheServerWithSearchReturnsAFreeFont() throws Exception {
		PickText pick = TextBubbleJobTest.pickText();
		shadowOf(pick).clickMenuItem(R.id.menu_options);
		OptionsText options = (OptionsText) AppHost.next(pick);
		options.findViewById(R.id.option_customize).performClick();
		options.findViewById(R.id.option_font).performClick();
		// Peeking keeps the intent, so the result delivered later matches this request.
		Intent asked = shadowOf(options).peekNextStartedActivityForResult().intent;
		OptionListActivity fonts = (OptionListActivity) AppHost.next(options);
		AppHost.run(1000);
		GridView grid = fonts.findViewById(ComponentViewIds.gridview_optl);
		// The 1000 ms run lets the server page load; the six fonts appear in server order.
		assertEquals(List.of("Sans Bold", "Serif Classic", "Typewriter", "Comic Hand", "Gothic Title", "Round Script"), names(grid));

		// The lowercase query still finds "Serif Classic", so the search ignores case.
		fonts.onSearchSubmit("serif", null);
		AppHost.run(1000);
		assertEquals(List.of("Serif Classic"), names(grid));
		// A free item returns at once: the list finishes with the item's id and name.
		grid.performItemClick(null, 0, 0);
		assertTrue(fonts.isFinishing());
		Intent result = shadowOf(fonts).getResultIntent();
		assertEquals("2", result.getStringExtra("selected_id"));
		assertEquals("Serif Classic", result.getStringExtra("selected_name"));
		// Delivering the result stores fontId and hides the font warning.
		shadowOf(options).receiveResult(asked, Activity.RESULT_OK, result);
		assertEquals("2", options.settings.fontId);
		assertEquals(View.GONE, options.findViewById(R.id.warning_font).getVisibility());
	}

	@Test
	public void premiumItemOpensTheFullVersionDialogAndIsNotReturned() throws Exception {
		PickText pick = TextBubbleJobTest.pickText();
		// Emptied first, so the later "48" can only come from the list's result.
		pick.textState.bubbleId = "";
		pick.findViewById(R.id.picktext_thumb_bubble).performClick();
		Intent asked = shadowOf(pick).peekNextStartedActivityForResult().intent;
		OptionListActivity bubbles = (OptionListActivity) AppHost.next(pick);
		AppHost.run(1000);
		GridView grid = bubbles.findViewById(ComponentViewIds.gridview_optl);
		assertEquals(List.of("None", "Round Speech", "Thought Cloud", "Shout", "Whisper", "Square Box"), names(grid));
		// Item 3, "Shout", is premium, which sets up the tap below.
		assertTrue(((Effect) grid.getAdapter().getItem(3)).premium);

		grid.performItemClick(null, 3, 3);
		// A premium tap keeps the list open and shows the upgrade dialog instead of returning.
		assertFalse(bubbles.isFinishing());
		AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(upgrade.isShowing());
		upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.run(100);
		Intent market = shadowOf(bubbles).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market intent's data equals AppConfig.obvoRiaFullPackage.
		assertEquals(AppConfig.obvoRiaFullPackage, market.getDataString());

		// backing out leaves the first bubble as the choice, never the premium one
		bubbles.onBackPressed();
		// Back still leaves a result, the first bubble's id, so the premium bubble is never
		// returned.
		Intent result = shadowOf(bubbles).getResultIntent();
		assertEquals("48", result.getStringExtra("selected_id"));
		// The list's own result code is passed through unchanged.
		shadowOf(pick).receiveResult(asked, shadowOf(bubbles).getResultCode(), result);
		assertEquals("48", pick.textState.bubbleId);
	}
}
