/*
 * Holds app-wide settings as static fields that other classes read directly: feature and debug
 * switches, endpoint keys, paired name and URL tables for each server role, JSON API URL prefixes,
 * store link prefixes, prebuilt store links and social page URLs. Most fields are public and
 * non-final, so any code can change them at runtime; GoogleAnalyticsHelper.init, for one, clears
 * analyticsEnabled. The final fields are fixed when the class first loads, and some are computed
 * from earlier fields at that moment, so declaration order matters.
 */
package com.obvotra.components.utils;

import com.obvotra.components.DrawableIds;

/**
 * Basic application configuration.
 */
public class AppConfig {

    //////////////////////////
   /* Feature switches */
    //////////////////////////

    public static String storeName = "Amazon";
    /**
     * Plain labels for the two stores; no field in this class reads them.
     */
    public static String marketName = "Google Play";


    /**
     * Starts true but acts as a global switch: GoogleAnalyticsHelper.init sets it to false when no
     * tracking id matches the package or the SDK is below 9, and sendEvent and sendTiming check it
     * on every call.
     */
    public static boolean analyticsEnabled = true;
    public static boolean useStaging = false;
    public static boolean showAds = false;

    /**
     * These switches default to false, except debugLocalVideo and enableCache below; as mutable
     * statics they can be changed at startup, but only code that reads a field after the change
     * sees it.
     */
    public static boolean debugMemory = false;
    public static boolean debugLeaks = false;
    public static boolean debugImageLoading = false;
    public static boolean debugNotifications = false;
    public static boolean debugShowEffid = false;
    public static boolean debugServer = false;
    public static boolean debugLogDialog = false;
    public static boolean enableSearch = false;
    public static boolean enableCdn = false;
    public static boolean enableLocalServers = false;
    public static boolean enablePremium = false;
    public static boolean enableWatermark = false;
    public static boolean enableUpsell = false;
    public static boolean enableFeedback = false;
    public static boolean enableUpdates = false;
    public static boolean enableRender = false;
    public static boolean debugLocalVideo = true;
    public static boolean enableCache = true;
    /**
     * Read only inside GoogleAnalyticsHelper.init to set the analytics logger to verbose, so
     * changing it after init leaves that logger as it was.
     */
    public static boolean verboseLogging = false;
    public static boolean enableDebugMenu = false;
    public static boolean enableBeta = false;
    public static boolean enableLegacyMode = false;
    public static boolean enableDarkTheme = false;
    public static boolean enableExport = false;
    public static boolean enableShare = false;
    public static boolean enableSave = false;
    public static boolean enableImport = false;
    public static boolean enableOffline = false;
    public static boolean enableTestAds = false;



    ////////////////////////
   /* Server keys */
    ////////////////////////

    public static String apiEndpointKey = "get_api";
    /**
     * Each of these key strings equals entry 0 of the matching URL table below; for example,
     * apiEndpointKey and apiServerUrls[0] are both get_api.
     */
    public static String cdnEndpointKey = "get_cdn";
    public static String notifEndpointKey = "get_notif";
    public static String renderEndpointKey = "get_render";
    /**
     * Same value as assetsServerUrls[1].
     */
    public static String assetsUrl = "http://assets.photoeffects.example";

    public static String lbEndpointKey = "get_lb";
    public static String searchEndpointKey = "get_search";


    // Server configuration --------------------------------------------------------------

    public static final String[] lbServerNames = new String[]{
            "GET_LB",
            "LB1",
            "LB2",
            "w50-EUROPA",
            "LOCAL",
            "ERROR",
    };

    /**
     * Each server role uses two arrays read by index, where names[i] labels urls[i], so both must
     * keep the same length and order. In every pair, entry 0 is a GET_ label over a bare key
     * instead of a URL, and the last two are LOCAL, a private-network address, and ERROR. For
     * example, LB2 at index 2 pairs with the lb2 host. Adding a host means inserting into both
     * arrays at the same position.
     */
    public static final String[] lbServerUrls = new String[]{
            "get_lb",
            "http://lb1.photoeffects.example",
            "http://lb2.photoeffects.example",
            "http://w50.photoeffects.example",
            "http://192.168.0.131",
            "http://error.photoeffects.example"
    };

    /**
     * Seven entries, matched by index with apiServerUrls; the w50-EUROPA host at index 4 also
     * appears in the load-balancer, notification and render tables.
     */
    public static final String[] apiServerNames = new String[]{
            "GET_API",
            "API",
            "w30-USA",
            "w42-USA",
            "w50-EUROPA",
            "LOCAL",
            "ERROR",

    };

    public static final String[] apiServerUrls = new String[]{
        "get_api",
        "http://api.photoeffects.example",
        "http://w30.photoeffects.example",
        "http://w42.photoeffects.example",
        "http://w50.photoeffects.example",
        "http://192.168.0.131",
        "http://error.photoeffects.example"
    };

    /**
     * Six entries, paired by index with cdnServerUrls.
     */
    public static final String[] cdnServerNames = new String[]{
            "GET_CDN",
            "CDN",
            "w30-USA",
            "w42-USA",
            "LOCAL",
            "ERROR",
    };

    public static final String[] cdnServerUrls = new String[]{
            "get_cdn",
            "http://cdn.photoeffects.example",
            "http://w30.photoeffects.example",
            "http://w42.photoeffects.example",
            "http://192.168.0.131",
            "http://error.photoeffects.example"
    };

    /**
     * Five entries, paired by index with assetsServerUrls.
     */
    public static final String[] assetsServerNames = new String[]{
            "GET_ASSETS",
            "ASSETS",
            "w57-USA",
            "LOCAL",
            "ERROR",
    };

    public static final String[] assetsServerUrls = new String[]{
            "get_assets",
            "http://assets.photoeffects.example",
            "http://w57.photoeffects.example",
            "http://192.168.0.131",
            "http://error.photoeffects.example"
    };

    /**
     * Six entries. The LOCAL address here and in the search table differs from the one used by the
     * lb, api, cdn and assets tables, and render uses a third.
     */
    public static final String[] notifServerNames = new String[]{
            "GET_NOTIF",
            "NOTIF",
           "w57-USA",
            "w50-EUROPA",
            "LOCAL",
            "ERROR",
    };

    public static final String[] notifServerUrls = new String[]{
            "get_notif",
            "http://assets.photoeffects.example",
            "http://w57.photoeffects.example",
            "http://w50.photoeffects.example",
            "http://192.168.0.40",
            "http://error.photoeffects.example"
    };


    /**
     * Five entries, paired by index with searchServerUrls.
     */
    public static final String[] searchServerNames = new String[]{
            "GET_SEARCH",
            "SEARCH",
            "w57-USA",
            "LOCAL",
            "ERROR",
    };

    public static final String[] searchServerUrls = new String[]{
            "get_search",
            "http://search.photoeffects.example",
            "http://w57.photoeffects.example",
            "http://192.168.0.40",
            "http://error.photoeffects.example"
    };

    /**
     * Index-paired with renderServerUrls; both arrays have 33 entries.
     */
    public static final String[] renderServerNames = new String[]{
            "GET_RENDER",
            "GO",
            "w24",
            "w26",
            "w27",
            "w28",
            "w29",
            "w31",
            "w32",
            "w34",
            "w37",
            "w38",
            "w39",
            "w40",
            "w43-USA",
            "w44-EUR",
            "w45-EUR",
            "w46-USA",
            "w47-USA",
            "w48-EUR",
            "w49-USA",
            "w50-EUROPA",
            "w51-USA",
            "w52-USA",
            "w53-USA",
            "w54-USA",
            "w55-USA",
            "w56",
            "w58",
            "w59",
            "w60",
            "LOCAL",
            "ERROR",
    };

    /**
     * Must keep the same order as renderServerNames. For example, index 14 is w43-USA there and
     * the w43 host here.
     */
    public static final String[] renderServerUrls = new String[]{
            "get_render",
            "http://go.photoeffects.example",
            "http://w24.photoeffects.example",
            "http://w26.photoeffects.example",
            "http://w27.photoeffects.example",
            "http://w28.photoeffects.example",
            "http://w29.photoeffects.example",
            "http://w31.photoeffects.example",
            "http://w32.photoeffects.example",
            "http://w34.photoeffects.example",
            "http://w37.photoeffects.example",
            "http://w38.photoeffects.example",
            "http://w39.photoeffects.example",
            "http://w40.photoeffects.example",
            "http://w43.photoeffects.example",
            "http://w44.photoeffects.example",
            "http://w45.photoeffects.example",
            "http://w46.photoeffects.example",
            "http://w47.photoeffects.example",
            "http://w48.photoeffects.example",
            "http://w49.photoeffects.example",
            "http://w50.photoeffects.example",
            "http://w51.photoeffects.example",
            "http://w52.photoeffects.example",
            "http://w53.photoeffects.example",
            "http://w54.photoeffects.example",
            "http://w55.photoeffects.example",
            "http://w56.photoeffects.example",
            "http://w58.photoeffects.example",
            "http://w59.photoeffects.example",
            "http://w60.photoeffects.example",
            "http://192.168.0.132",
            "http://error.photoeffects.example"
    };


    //////////////////////////
    /* API variables */
    //////////////////////////

    public static String sbApiUrl ="http://api.photoeffects.example/json/get_sb/";
    /**
     * Literal strings on the api host, not built from apiServerUrls; each ends in a slash so that
     * more can be appended.
     */
    public static String effectApiUrl ="http://api.photoeffects.example/json/get_effect/";
    public static String applyApiUrl ="http://api.photoeffects.example/json/get/";
    public static String faceApiUrl ="http://api.photoeffects.example/json/get_face/";
    public static String pixAnimatorApiUrl ="http://api.photoeffects.example/json/get_pixanimator/";
    public static String stickerApiUrl ="http://api.photoeffects.example/json/get_sticker/";
    public static String superVideoApiUrl ="http://api.photoeffects.example/json/get_supervideo/";
    public static String presetApiUrl ="http://api.photoeffects.example/json/get_preset/";
    /**
     * This and otherAppsApiUrl end in an empty app= parameter, so each string is complete only
     * after a value is appended.
     */
    public static String countApiUrl =  "http://api.photoeffects.example/json/count/?app=";
    public static String otherAppsApiUrl = "http://api.photoeffects.example/json/other_apps/1?app=";


    /**
     * URI prefixes that take a query or package id after q= or id=; the amazon pair below does the
     * same with s= and p=.
     */
    public static String marketSearchPrefix = "market://search?q=";
    public static String marketDetailsPrefix = "market://details?id=";
    public static String amazonDetailsPrefix = "amzn://apps/android?p=";
    public static String amazonSearchPrefix = "amzn://apps/android?s=";


    /**
     * Zero-length array, so one shared instance can serve as an empty String[] result.
     */
    public static final String [] emptyArray = new String[]{};



    /**
     * Snapshot of marketDetailsPrefix taken at class load. The final market links below are built
     * from this copy, so it must stay declared above them, and later reassigning either prefix
     * does not change those links.
     */
    public static String marketDetailsPrefixCopy = marketDetailsPrefix;

    /**
     * Copied at class load, so later changes to marketSearchPrefix do not reach it.
     */
    public static String marketSearchPrefixCopy = marketSearchPrefix;

    public static int playAndroidResId = DrawableIds.playandroid;




	//////////////////////////
    /* Market links */
	//////////////////////////

    public static final String photomontagerPackage = marketDetailsPrefixCopy + "com.photomontager";
    /**
     * Each link is the details prefix followed by a package id; the free and full variants differ
     * only by the full suffix, except obvoRiaFullPackage, which uses com.photofacerfull.
     */
    public static final String photomontagerFullPackage = marketDetailsPrefixCopy + "com.photomontagerfull";

    public static final String superPhotoPackage = marketDetailsPrefixCopy + "com.superphoto";
    public static final String superPhotoFullPackage = marketDetailsPrefixCopy + "com.superphotofull";

    public static final String pixAnimatorPackage = marketDetailsPrefixCopy + "com.obvotra.pixanimator";

    public static final String obvoRiaPackage = marketDetailsPrefixCopy + "com.obvoria";
    public static final String obvoRiaFullPackage = marketDetailsPrefixCopy + "com.photofacerfull";

    public static final String superBannerPackage = marketDetailsPrefixCopy + "com.superbanner";
    public static final String superBannerFullPackage = marketDetailsPrefixCopy + "com.superbannerfull";

    public static final String paintlePackage = marketDetailsPrefixCopy + "com.paintle";
    public static final String paintleFullPackage = marketDetailsPrefixCopy + "com.paintlefull";

    public static final String superVideoPackage = marketDetailsPrefixCopy + "com.moonlightingio.supervideo";



    /**
     * Read once at class load. AppIndexingHelper gives no client at 8 or below, and
     * GoogleAnalyticsHelper turns analytics off below 9, so both features need API 9 or higher.
     */
    public static final int sdkVersion = android.os.Build.VERSION.SDK_INT;

    //////////////////////////
    /* Social pages */
    //////////////////////////

    public static String obvoRiaSocialUrl = "http://photoeffects.example/obvoria-social.php";
    /**
     * Independent literal strings with no shared host field, so a host change means editing each
     * line.
     */
    public static String pixAnimatorSocialUrl = "http://photoeffects.example/pixanimator-social.php";
    public static String paintleSocialUrl = "http://photoeffects.example/paintle-social.php";
    public static String photoMontagerSocialUrl = "http://photoeffects.example/photomontager-social.php";
    public static String superPhotoSocialUrl = "http://photoeffects.example/superphoto-social.php";
    public static String superBannerSocialUrl = "http://photoeffects.example/superbanner-social.php";

}
