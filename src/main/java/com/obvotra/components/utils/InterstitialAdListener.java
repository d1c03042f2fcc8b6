/*
 * Shows the interstitial ad held in AdHelper as soon as it reports loaded; failures, leaving the
 * app and closing are only logged.
 */
package com.obvotra.components.utils;

import com.google.android.gms.ads.AdListener;

/**
 * actions to execute depending on the state of the interstitial AdMob ad
 *
 */
class InterstitialAdListener extends AdListener {
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		AppUtils.logDebug("Ads", "Loaded interstitial");

		// Reads the ad from AdHelper.interstitialAd rather than from this callback, so that field
		// must be set before loading finishes.
		if (AdHelper.interstitialAd.isLoaded()) {
			AdHelper.interstitialAd.show();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		AppUtils.logDebug("Ads", "Load interstitial failed. Error Code:" + errorCode);
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		AppUtils.logDebug("Ads", "Interstitial Ad left application");
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		AppUtils.logDebug("Ads", "Interstitial Ad closed");
	}
	
	
}
