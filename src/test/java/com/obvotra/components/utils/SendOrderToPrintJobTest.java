/*
 * Uses SendToFeaturedJobTest's helpers to send a picture result with the order item, and gets back
 * the page the app opened. That page must match order/new with the fixed app, language, platform
 * and effect id 130, and the captured url parameter is then checked as the uploaded picture.
 */
package com.obvotra.components.utils;

import static org.junit.Assert.assertTrue;

import com.obvoria.R;
import com.obvotra.components.featured.SendToFeaturedJobTest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Print order: from the picture result to the order/new page with the uploaded picture. */
@RunWith(RobolectricTestRunner.class)
public class SendOrderToPrintJobTest {

	@Test
	public void pictureResultOrdersAPrintOfTheUploadedPicture() throws Exception {
		String page = SendToFeaturedJobTest.send(SendToFeaturedJobTest.pictureResult(), R.id.order);
		Matcher m = Pattern.compile("http://api\\.photoeffects\\.example/order/new\\?url=(.*)"
				+ "&app=obvoria&lang=en&platform=android&effid=130").matcher(page);
		assertTrue(page, m.matches());
		SendToFeaturedJobTest.assertUploaded(m.group(1));
	}
}
