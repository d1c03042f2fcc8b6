package com.obvotra.components.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.google.android.gms.ads.AdView;

/**
 * actions to execute depending on the state of the Amazon banner ad;
 * falls back to an AdMob banner when it fails to load
 *
 */
class BannerAdListener implements AdListener {

	private final LinearLayout layout;
	private final Activity activity;
	private final View view;
	private final String adKey;
	/**
	 * Holds the fallback banner so that a later failure removes it before adding a new one.
	 */
	public AdView adView;

	BannerAdListener(LinearLayout layout, Activity activity, View view, String adKey) {
		this.layout = layout;
		this.activity = activity;
		this.view = view;
		this.adKey = adKey;
	}

	@Override
	public void onAdExpanded(AdLayout adLayout) { }

	@Override
	public void onAdLoaded(AdLayout adLayout, AdProperties properties) {}

	@Override
	public void onAdCollapsed(AdLayout adLayout) { }

	/**
	 * When the Amazon banner fails, its view is removed from the layout and an AdMob banner is
	 * shown in its place.
	 */
	@Override
	public void onAdFailedToLoad(AdLayout adLayout, AdError error) {
		AdHelper.removeAdView(layout, adView);
		// The new banner is kept for removal on the next failure.
		adView = AdHelper.showBannerAd(activity, view, layout, adKey);
	}
	
	
}
