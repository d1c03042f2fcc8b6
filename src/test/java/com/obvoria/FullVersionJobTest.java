/*
 * Checks the two ways Main offers the full version. The unlock item opens an upgrade dialog whose
 * positive button starts a market intent. A tap on an effect in the premium drawer group opens
 * another upgrade dialog instead of the photo picker. Dialogs shown at launch are dismissed first,
 * so the latest dialogs are the ones under test.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.obvotra.components.dialogs.PickPhotoDialogAbs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The upgrade dialog from the unlock menu and from a premium effect; premium stays locked. */
@RunWith(RobolectricTestRunner.class)
public class FullVersionJobTest {

	@Test
	public void upgradeDialogOpensTheFullVersionAndPremiumStaysLocked() throws Exception {
		Activity main = AppHost.launch();
		// Dismissing launch dialogs keeps them from being mistaken for the upgrade dialog.
		for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();

		shadowOf(main).clickMenuItem(R.id.unlock_icon);
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(upgrade.isShowing());
		assertEquals(main.getString(R.string.get_full_version_short), shadowOf(upgrade).getTitle().toString());
		upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.run(100);
		// The market URI names the full app's package, taken from the intent the positive button
		// started.
		assertEquals("market://details?id=com.photofacerfull", shadowOf(main).getNextStartedActivity().getDataString());

		// the premium group: a tap on an effect offers the full version instead of the photo picker
		ExpandableListView drawer = main.findViewById(R.id.left_drawer);
		// Drawer group 1 is the premium group; its page needs the longer run to load.
		drawer.performItemClick(null, 1, 1);
		AppHost.run(2500);
		LazyMainFragment grid = (LazyMainFragment) ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		GridView view = grid.getView().findViewById(R.id.gridview_fml);
		// This guards the tap below, since clicking position 0 of an empty grid would show
		// nothing.
		assertTrue(view.getCount() > 0);
		view.performItemClick(null, 0, 0);
		AppHost.run(300);
		AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
		// The locked dialog must be new, not the first one still open, and its title must not be a
		// URL.
		assertTrue(locked != upgrade && locked.isShowing());
		assertFalse(shadowOf(locked).getTitle().toString().startsWith("http"));
		assertEquals(main.getString(R.string.get_full_version_template),
				locked.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The photo picker must not open for a premium effect.
		assertFalse(ShadowDialog.getLatestDialog() instanceof PickPhotoDialogAbs);
	}
}
