/*
 * Covers favourites end to end, against a backup file on shadowed external storage. The first test
 * adds Viking from the card menu and Nurse from the photo picker's star. It then opens drawer
 * group 2 and runs save, clear and restore through the menu helper, which confirms each dialog.
 * The second test seeds the backup file with duplicate and malformed entries and checks that
 * restore keeps each known effect once. Both tests share the storage state and file path set in
 * the Before method, and the After method clears favourites through MainScreen.reset.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.FavoritesManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Favourites: added from the card menu and the pick-photo star, listed, saved, cleared, restored. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {

	/**
	 * Save writes this file and restore reads it; storage() fixes its path before each test.
	 */
	private File backup;

	@Before
	public void storage() {
		// Marks external storage as mounted, so that the backup path resolves under the shadowed
		// external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		backup = new File(Environment.getExternalStorageDirectory(), "ObvoRia/favs_ObvoRia.txt");
	}

	@After
	public void dropFavourites() throws Exception {
		MainScreen.reset();
	}

	@Test
	public void favouritesAreAddedListedSavedClearedAndRestored() throws Exception {
		Activity main = MainScreen.start();
		// Card row 2 of the third cell adds Viking (124), which becomes the first favourite.
		MainScreen.openCard(main, 2).performItemClick(null, 2, 2);
		AppHost.run(1500);
		// Nurse (112): its pick-photo dialog's star
		MainScreen.grid(main).performItemClick(null, 6, 6);
		AppHost.run(500);
		PickPhotoDialog pick = (PickPhotoDialog) ShadowDialog.getLatestDialog();
		CheckBox star = pick.findViewById(R.id.favorite_icon);
		star.performClick();
		AppHost.run(1500);
		// Checking the star after the run shows the add held and was not reverted.
		assertTrue(star.isChecked());
		pick.dismiss();

		MainScreen.open(main, 2);
		// The favourites screen lists effects in the order they were added.
		assertEquals(Arrays.asList("Viking", "Nurse"), MainScreen.texts(MainScreen.grid(main)));

		menu(main, R.id.save_favs);
		// The file holds the indices joined by commas in order of addition, with no spaces or
		// trailing comma.
		assertEquals("124,112", new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8));
		assertEquals("2 favorites stored in " + backup.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

		menu(main, R.id.clear_favs);
		AppHost.frames(main, 2);
		// After clearing, the grid is hidden and the empty panel shows its two texts in its place.
		assertEquals(View.GONE, MainScreen.grid(main).getVisibility());
		assertEquals(Arrays.asList("You have no favorites yet", "Tap the star on an effect to add it to your favorites."),
				MainScreen.texts(main.findViewById(ComponentViewIds.favorites_empty)));

		menu(main, R.id.restore_favs);
		AppHost.frames(main, 2);
		// Restore reads back the file written by save, so both effects return in the same order.
		assertEquals(View.GONE, main.findViewById(ComponentViewIds.favorites_empty).getVisibility());
		assertEquals(Arrays.asList("Viking", "Nurse"), MainScreen.texts(MainScreen.grid(main)));
	}

	@Test
	public void restoreKeepsEachKnownEffectOnce() throws Exception {
		Activity main = MainScreen.start();
		backup.getParentFile().mkdirs();
		// The seed has 112 twice (once with a leading space), a non-number, an empty entry, 999
		// and 109, so restore must trim, skip and deduplicate.
		Files.write(backup.toPath(), "112, 112,abc,,999,109".getBytes(StandardCharsets.UTF_8));
		MainScreen.open(main, 2);
		menu(main, R.id.restore_favs);
		AppHost.frames(main, 2);
		// 999 is unknown to the server: dropped once its fetch fails
		assertEquals(Arrays.asList("Nurse", "Mermaid"), MainScreen.texts(MainScreen.grid(main)));
		// Two stored favourites shows that the duplicate and malformed entries never reached
		// storage.
		assertEquals(2, FavoritesManager.getFavoritesCount(main));

		// Adding 109 again leaves the count at 2, so duplicates are rejected on add as well as on
		// restore.
		FavoritesManager.addFavorite("109", main, AppConfig.faceApiUrl, null);
		AppHost.run(1000);
		assertEquals(2, FavoritesManager.getFavoritesCount(main));
	}

	/** Picks a favourites menu entry and confirms its dialog. */
	private static void menu(Activity main, int id) {
		((Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(id, 0);
		// Each menu entry is expected to ask for confirmation. If no alert dialog was shown,
		// confirm is null and the next line throws.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// 2500 ms gives save, clear or restore time to finish, including the effect fetches that
		// restore waits on.
		AppHost.run(2500);
	}
}
