/*
 * Opens the other-apps screen with MainScreen.open at position 11, checks the rows built from the
 * server's other_apps answer, then taps a row. StandInServer.requests records each URL the app
 * fetched: first the list request with app, platform and language, then the tapped entry's stats
 * ping, which comes before the market link is started.
 */
package com.obvotra.components.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.obvoria.AppHost;
import com.obvoria.MainScreen;
import com.obvotra.components.ComponentViewIds;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Other apps: the list from /json/other_apps; a tap pings its stats URL and opens its market link. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsJobTest {

	@Test
	public void otherAppsAreListedAndATapOpensTheMarket() throws Exception {
		Activity main = MainScreen.start();
		MainScreen.open(main, 11);
		ListView list = main.findViewById(ComponentViewIds.list_otherapps);
		// the app's own entry (ObvoRia) is left out
		assertEquals(Arrays.asList("SuperBanner", "Write text with style on your photos.", "PixAnimator", "Animate your photos."),
				MainScreen.texts(list));
		assertTrue(StandInServer.requests.contains(MainScreen.API + "/json/other_apps/1?app=obvoria&platform=android&lang=en"));

		// Child 1 is the second listed app; its stats path and its market id both use that app's
		// lowercase name.
		list.getChildAt(1).performClick();
		AppHost.run(1000);
		assertTrue(StandInServer.requests.contains(MainScreen.API + "/stats/other_apps/pixanimator"));
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.obvotra.pixanimator"), market.getData());
	}
}
