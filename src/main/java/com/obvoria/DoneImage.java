package com.obvoria;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.activities.ImageProcessActivity;
import com.obvotra.components.featured.SendToFeatured;
import com.obvotra.components.utils.AdHelper;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.SendOrderToPrint;
import com.obvotra.components.views.TouchImageView;

/**
 * The picture result (layout done): shows the picture composed by Adjust, saves it to
 * Pictures/<app> and shares it. Started by PictureChooserListener with the cached file.
 */
public class DoneImage extends ImageProcessActivity {

	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The app name must be known before super.onCreate builds the save path.
		setAppName(AppUtils.getAppDisplayName(getPackageName()));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void restoreExtraState(Bundle savedInstanceState) {
		// Falls back to the current value when the key is absent.
		localCreation = savedInstanceState.getBoolean("localcreation", localCreation);
	}

	@Override
	protected void saveExtraState(Bundle outState) {
		// Same key as restoreExtraState; both must change together.
		outState.putBoolean("localcreation", localCreation);
	}

	/** No fixed render server: the server configuration is asked. */
	@Override
	public String getRenderUrl() {
		return "";
	}

	@Override
	public TextView getRetryButton() {
		return (TextView) findViewById(R.id.retry);
	}

	@Override
	public TextView getCloseButton() {
		return (TextView) findViewById(R.id.cancel);
	}

	@Override
	public ProgressBar getProgressBar() {
		return (ProgressBar) findViewById(R.id.progressbar_done);
	}

	@Override
	public TouchImageView getImageView() {
		return (TouchImageView) findViewById(R.id.image_done);
	}

	/** True only for an ad-free build; this one shows ads. */
	@Override
	public boolean isLoaded() {
		return false;
	}

	@Override
	public void startLoading() {
		// Kept so pause, resume and resetState act on the same banner.
		adView = AdHelper.showBannerAdById(this, ComponentViewIds.ad_done, ComponentViewIds.ad_done, adUnitId);
	}

	@Override
	public void resetState() {
		AdHelper.removeAdViewById(this, ComponentViewIds.ad_done, adView);
		// Cleared so later pause or resume calls get null.
		adView = null;
	}

	@Override
	protected void startProcessing() {
		getProgressBar().setVisibility(View.VISIBLE);
		getRetryButton().setVisibility(View.GONE);
		getCloseButton().setVisibility(View.GONE);
	}

	@Override
	protected void finishProcessing() {
		getProgressBar().setVisibility(View.GONE);
	}

	@Override
	protected void onImageDisplayed() {
		// The menu items depend on done, so the menu is rebuilt once the picture shows.
		supportInvalidateOptionsMenu();
	}

	@Override
	public void prepareAds() {
		adUnitId = "YOUR_AD_UNIT_ID_1";
		interstitialAdId = "YOUR_AD_UNIT_ID_3";
	}

	@Override
	public void pauseAds() {
		AdHelper.pauseAdView(adView);
	}

	@Override
	public void resumeAds() {
		AdHelper.resumeAdView(adView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	/** Save and share are offered once the picture is shown. */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.save).setVisible(done);
		menu.findItem(R.id.menu_share).setVisible(done);
		menu.findItem(R.id.share_to_featured).setVisible(done);
		menu.findItem(R.id.order).setVisible(done);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// Home closes the screen rather than navigating up.
			finish();
		} else if (id == R.id.save) {
			saveImage();
		} else if (id == R.id.menu_share) {
			shareImage();
		} else if (id == R.id.share_to_featured || id == R.id.order) {
			// Both pages get the same extras; only the target class differs.
			sendWork(id == R.id.order ? SendOrderToPrint.class : SendToFeatured.class);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/** The featured or print order page, with the picture uploaded first: it is only on the device. */
	private void sendWork(Class<?> page) {
		// Does nothing until done is true, matching the hidden menu items.
		if (done) startActivity(new Intent(this, page).putExtra("selected_work", getImagePath())
				.putExtra("effid", effectId).putExtra("upload", true));
	}
}
