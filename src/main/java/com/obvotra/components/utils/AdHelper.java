/*
 * Static helpers that decide whether ads run, and that create, load, pause and tear down Google
 * Mobile Ads banners and interstitials and Amazon banners. Most entry points do nothing or return
 * null unless AppConfig.sdkVersion is above 8, so callers must accept null views. Banner and
 * interstitial loads share buildAdRequest, which registers test devices and passes the app's ad
 * colour resources as network extras.
 */
package com.obvotra.components.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.obvotra.components.ColorIds;
import com.obvotra.components.leakfixes.AdMobActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AdHelper {
    /**
     * Holds the most recently created interstitial. Each showInterstitialAd call replaces it, and
     * nothing in this class clears it.
     */
    static InterstitialAd interstitialAd;

    /**
     * Records whether the screens show ads: never for an ad-free build or at SDK level 8 and
     * below.
     */
    public static void setup(Activity activity, boolean adFree) {
        AppConfig.showAds = !adFree && AppConfig.sdkVersion > 8;
        AppUtils.logDebug("Ads", "ads shown from " + activity + ": " + AppConfig.showAds);
    }

    /**
     * Returns null at SDK 8 and below, where showInterstitialAd also does nothing.
     */
    public static AdListener createInterstitialListener() {
        AdListener listener = null;
        if (AppConfig.sdkVersion > 8) {
            listener = new InterstitialAdListener();
        }
        return listener;
    }

    public static void showInterstitialAd(Activity act, String key, AdListener listener) {
        if (AppConfig.sdkVersion > 8) {
            // The ad is built on the AdMobActivity instance's context, not on act. act only
            // supplies the context for the request's test-device id and colour extras.
            interstitialAd = new InterstitialAd(AdMobActivity.getInstance());
            interstitialAd.setAdUnitId(key);
            AdRequest adRequest = buildAdRequest(act);

            // The listener is set before loadAd so it receives this load's callbacks. A
            // NullPointerException from loading is only logged.
            interstitialAd.setAdListener(listener);

            try {
                interstitialAd.loadAd(adRequest);
            } catch (NullPointerException e) {
                AppUtils.logErrorWithThrowable("Ads", "Interstitial failed to load NPE", e);
            }
        }
    }

    /**
     * Returns the MD5 digest of s as 32 lowercase hex digits, hashing its bytes in the platform
     * default charset. Each byte is masked to 0..255 and padded to two digits: 0x0A gives "a",
     * then "0a", and -1 gives "ff". If MD5 is unavailable, an empty string is returned.
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            AppUtils.logErrorWithThrowable("Ads", "No such algorithm MD5", e);
        }
        return "";
    }

    private static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();

        // Registers as test devices the emulator, each id in AppConfig.emptyArray and, with
        // verbose logging, this device, so all of them receive test ads.
        builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        for (String emptyArray : AppConfig.emptyArray) builder.addTestDevice(emptyArray);

        if (AppConfig.verboseLogging) {
            String deviceId = android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The device id is hashed and uppercased to form its test-device id.
            String md5 = md5(deviceId).toUpperCase(Locale.US);
            builder.addTestDevice(md5);
        }

        AppUtils.logDebug("Ads", "color bg "+Integer.toHexString(context.getResources().getColor(ColorIds.ad_bg)));
        AppUtils.logDebug("Ads", "color top "+Integer.toHexString(context.getResources().getColor(ColorIds.ad_bg_top)));
        AppUtils.logDebug("Ads", "color border "+Integer.toHexString(context.getResources().getColor(ColorIds.ad_border)));
        AppUtils.logDebug("Ads", "color text "+Integer.toHexString(context.getResources().getColor(ColorIds.ad_text)));

        // Each colour is stored as the unpadded hex of its ARGB int. For example, 0xFFFFFFFF
        // becomes "ffffffff" and 0x00123456 becomes "123456".
        Bundle extras= new Bundle();
        extras.putString("color_bg", Integer.toHexString(context.getResources().getColor(ColorIds.ad_bg)));
        extras.putString("color_bg_top", Integer.toHexString(context.getResources().getColor(ColorIds.ad_bg_top)));
        extras.putString("color_border", Integer.toHexString(context.getResources().getColor(ColorIds.ad_border)));
        extras.putString("color_link", Integer.toHexString(context.getResources().getColor(ColorIds.ad_link)));
        extras.putString("color_text", Integer.toHexString(context.getResources().getColor(ColorIds.ad_text)));
        extras.putString("color_url", Integer.toHexString(context.getResources().getColor(ColorIds.ad_url)));

        builder.addNetworkExtras(new AdMobExtras(extras));

        return builder.build();
    }

    /**
     * Empties the ad container and destroys the AdView; either argument may be null. Casting null
     * to LinearLayout is allowed, but a non-null view of another type throws ClassCastException.
     */
    public static void removeAdView(View rel, AdView view) {
        if (AppConfig.sdkVersion > 8) {
            LinearLayout ip = (LinearLayout) rel;
            if (ip != null)
                ip.removeAllViews();

            if (view != null)
                view.destroy();
        }
    }

    public static void removeAdViewById(Activity appCompatActivity, int viewById, AdView view) {
        LinearLayout ip = (LinearLayout) appCompatActivity.findViewById(viewById);
        removeAdView(ip, view);
    }

    /**
     * idBlock names the view whose width sizes the banner, and idAd names the LinearLayout that
     * receives it.
     */
    public static AdView showBannerAdById(Activity appCompatActivity, int idBlock, int idAd, String adKey) {
        return showBannerAd(appCompatActivity, appCompatActivity.findViewById(idBlock),
                (LinearLayout)appCompatActivity.findViewById(idAd), adKey);
    }

    public static AdView showBannerAd(Activity appCompatActivity, View view, LinearLayout rel,
                                      String adKey) {
        return showBannerAdWithSize(appCompatActivity, view, rel, adKey, null);
    }

    public static AdView showBannerAdWithSize(Activity appCompatActivity, View view, LinearLayout rel,
                                      String adKey, AdSize size) {

        //java code to test the size
        // Step 1.Get the default Display
        AdView adView = null;
        if (AppConfig.sdkVersion > 8)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            //noinspection deprecation
            Display display = appCompatActivity.getWindowManager().getDefaultDisplay();

            // Step 2.Get the width and height
            display.getMetrics(metrics);
            // Uses the display width until the view has been laid out, because getWidth() returns
            // 0 before layout.
            int sizexin = metrics.widthPixels;

            if (view != null && view.getWidth() > 0 )
                sizexin = view.getWidth();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    sizexin, ViewGroup.LayoutParams.FILL_PARENT);
            AppUtils.logDebug("Show_ads", "width: " + sizexin);

            // Prefers the AdMobActivity instance as context and falls back to the calling
            // activity. The request below is built on the same context.
            if(AdMobActivity.getInstance() != null) {
                adView = new AdView(AdMobActivity.getInstance());
            } else {
                adView = new AdView(appCompatActivity);
            }
            adView.setAdUnitId(adKey);

            adView.setLayoutParams(layoutParams);
            // Tablets, and landscape devices for which AppUtils.isManufacturer() holds, get
            // FULL_BANNER; all others get SMART_BANNER. The unit id and size must be set before
            // loadAd.
            if ((AppUtils.isLandscape(appCompatActivity.getApplicationContext())
                    && AppUtils.isManufacturer())
                    || AppUtils.isTablet(appCompatActivity)) {
                adView.setAdSize(AdSize.FULL_BANNER);
            } else {
                adView.setAdSize(AdSize.SMART_BANNER);
            }

            try {
                if(AdMobActivity.getInstance() != null) {
                    adView.loadAd(buildAdRequest(AdMobActivity.getInstance()));
                } else {
                    adView.loadAd(buildAdRequest(appCompatActivity));
                }
                rel.addView(adView);
            } catch (Exception e) {  // catch exception so that calling classes do not fail
                AppUtils.logError("GoogleShowAd", "exception showing ad1");
                AppUtils.logException(e);
            }  catch (NoClassDefFoundError e) {
                AppUtils.logError("GoogleShowAd","new google admob error");
                AppUtils.logException(e);
            }

            rel.setVisibility(View.VISIBLE);
        }
        return adView;
    }

    public static void registerAmazonApp(Activity appCompatActivity, String appID){
        if (AppConfig.sdkVersion > 8) {
            AppUtils.logInfo("Amazon Mobile", "entering ad registration");
            // With verbose logging, testing and logging are switched on before the app key is set
            // and the app is registered.
            if (AppConfig.verboseLogging) {
                AdRegistration.enableTesting(true);
                AdRegistration.enableLogging(true);
            }
            AdRegistration.setAppKey(appID);
            AdRegistration.registerApp(appCompatActivity.getApplicationContext());
        }
    }

    public static AdLayout showAmazonBanner(Activity appCompatActivity, View view, LinearLayout rel, String key) {

        AdLayout adView = null;
        if (AppConfig.sdkVersion > 8) {
            adView = new AdLayout(appCompatActivity, com.amazon.device.ads.AdSize.SIZE_728x90);
            // Starts at 728x90 and swaps to 300x50 when the screen is not landscape, so only
            // landscape keeps the wide size.
            if (!AppUtils.isLandscape(appCompatActivity.getApplicationContext())) {
                adView = new AdLayout(appCompatActivity, com.amazon.device.ads.AdSize.SIZE_300x50);
            }


            // The listener is attached and the layout is added to the now-visible container before
            // loadAd starts.
            adView.setListener(new BannerAdListener(rel, appCompatActivity, view, key));

            rel.setVisibility(View.VISIBLE);
            rel.addView(adView);

            adView.loadAd(new AdTargetingOptions());
        }

        return adView;

    }
    public static AdLayout showAmazonBannerById(Activity appCompatActivity, int idBlock, int idAd, String adKey) {
        return showAmazonBanner(appCompatActivity, appCompatActivity.findViewById(idBlock),
                (LinearLayout)appCompatActivity.findViewById(idAd), adKey);
    }

    /**
     * Null-safe, so callers can pass the null the show methods return at SDK 8 and below.
     */
    public static void pauseAdView(AdView adView) {
        if (adView != null) {
            adView.pause();
        }
    }

    public static void resumeAdView(AdView adView) {
        if (adView != null) {
            adView.resume();
        }
    }
}
