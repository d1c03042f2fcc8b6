/*
 * Reports effect views to the App Indexing API. startView builds a shared GoogleApiClient on
 * demand, connects it, derives an android-app URI and a web URL from the package name and effid,
 * and calls view; ViewRecordCallback stores the effid in lastViewedEffid only when that call
 * succeeds. endView reads lastViewedEffid to send viewEnd for the same URI, disconnects the client
 * and resets the field. startView calls endView first whenever an earlier view is still recorded.
 * Indexing runs only for allow-listed packages on SDK 9 or higher.
 */
package com.obvotra.components.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppIndexingHelper {

    /**
     * Built from the application context, so the static field does not hold an Activity; it stays
     * null for unsupported packages or old SDKs.
     */
    private static GoogleApiClient client;
    /**
     * Effid of the view last confirmed by ViewRecordCallback, with 0 meaning no open view; it is
     * package-private so that both callbacks can read and write it.
     */
    static int lastViewedEffid = 0;

    /**
     * The checks run on every call, so an unsupported package gets null even when a client is
     * cached; otherwise the client is created on first use and reused.
     */
    public static GoogleApiClient getClient(Context context){
        if (context == null || !isSupportedPackage(context.getPackageName()) || AppConfig.sdkVersion <= 8)
            return null;
        if (client == null)
            client = new GoogleApiClient.Builder(context.getApplicationContext()).addApi(AppIndex.APP_INDEX_API).build();
        return client;
    }

    public static void startView(Activity activity, int effid, String title){
        if (client == null)
            client = getClient(activity);
        // Closes the previous view before opening another, even when effid is 0, so startView with
        // 0 only ends the current view.
        if (lastViewedEffid != 0)
            endView(activity);
        // An effid of 0 means no effect, and a null client means indexing is off.
        if (effid == 0 || client == null)
            return;
        client.connect();
        // For package com.superphotofull and effid 42 this gives an android-app URI made of the
        // package, then the com.zentevan.superphoto path, then effid=42.
        String apiUrl = buildAppUri(activity.getPackageName(), effid);
        AppUtils.logDebug("AppIndexing", "api url " + apiUrl);
        Uri appUri = Uri.parse(apiUrl);

        String webUrl = buildWebUrl(activity.getPackageName(), effid);
        AppUtils.logDebug("AppIndexing", "web url " + webUrl);
        Uri webUri = Uri.parse(webUrl);

        PendingResult<Status> result = AppIndex.AppIndexApi.view(client, activity, appUri, title, webUri, null);
        // The effid travels with the callback because lastViewedEffid is set only when the service
        // reports success; until then endView sees 0 and returns early.
        result.setResultCallback(new ViewRecordCallback(effid));
    }

    public static void endView(Activity activity){
        if (activity == null || !isSupportedPackage(activity.getPackageName()) || lastViewedEffid == 0)
            return;

        String apiUrl = buildAppUri(activity.getPackageName(), lastViewedEffid);
        AppUtils.logDebug("AppIndexing", "api url " + apiUrl);
        Uri appUri = Uri.parse(apiUrl);
        PendingResult<Status> result = AppIndex.AppIndexApi.viewEnd(client, activity, appUri);
        result.setResultCallback(new ViewEndCallback());

        // Disconnects right after issuing viewEnd; the next startView connects again.
        client.disconnect();
        AppUtils.logDebug("AppIndexing", "Disconnected");

        // Cleared at once, so a second endView for the same view stops at the guard above.
        lastViewedEffid = 0;
    }

    /**
     * Exact-match allow-list that returns true only for com.superphotofull, com.photomontagerfull,
     * com.photofacerfull, com.superbannerfull, com.obvotra.pixanimator,
     * com.moonlightingio.supervideo and com.moonlightingio.action; any other name gives false.
     */
    private static boolean isSupportedPackage(String appPackageName){
        if (appPackageName.equals("com.superphoto"))
            return false;
        if (appPackageName.equals("com.superphotofull"))
            return true;
        if (appPackageName.equals("com.photomontager"))
            return false;
        if (appPackageName.equals("com.photomontagerfull"))
            return true;
        if (appPackageName.equals("com.obvoria"))
            return false;
        if (appPackageName.equals("com.photofacerfull"))
            return true;
        if (appPackageName.equals("com.superbanner"))
            return false;
        if (appPackageName.equals("com.superbannerfull"))
            return true;
        if (appPackageName.equals("com.paintle"))
            return false;
        if (appPackageName.equals("com.paintlefull"))
            return false;
        if (appPackageName.equals("com.obvotra.pixanimator"))
            return true;
        if (appPackageName.equals("com.moonlightingio.supervideo"))
            return true;
        if (appPackageName.equals("com.moonlightingio.action")) {
            return true;
        }

        if (appPackageName.equals("com.moonlightingio.photomodifier")) {}

        if (appPackageName.equals("com.moonlightingio.videopaintle")) {}

        return false;
    }

    /**
     * Uses startsWith, so com.superphoto covers both com.superphoto and com.superphotofull; the
     * first matching branch wins, and a name that matches no prefix gives an empty string.
     */
    private static String buildAppUri(String appPackageName, int effid) {
        if (appPackageName.startsWith("com.superphoto"))
            return "android-app://" + appPackageName + "/com.zentevan.superphoto/effid=" + effid;
        if (appPackageName.startsWith("com.photomontager"))
            return "android-app://" + appPackageName + "/com.zentevan.photomontager/effid=" + effid;
        if (appPackageName.startsWith("com.obvoria"))
            return "android-app://" + appPackageName + "/com.zentevan.obvoria/effid=" + effid;
        if (appPackageName.startsWith("com.superbanner"))
            return "android-app://" + appPackageName + "/com.zentevan.superbanner/effid=" + effid;
        if (appPackageName.startsWith("com.paintle"))
            return "android-app://" + appPackageName + "/com.zentevan.paintle/effid=" + effid;
        if (appPackageName.startsWith("com.obvotra.pixanimator"))
            return "android-app://" + appPackageName + "/com.zentevan.pixanimator/effid=" + effid;
        if (appPackageName.startsWith("com.moonlightingio.supervideo"))
            return "android-app://" + appPackageName + "/com.zentevan.supervideo/effid=" + effid;
        if (appPackageName.startsWith("com.moonlightingio.action"))
            return "android-app://" + appPackageName + "/com.zentevan.action/effid=" + effid;
        if (appPackageName.startsWith("com.moonlightingio.photomodifier"))
            return "";
        if (appPackageName.startsWith("com.moonlightingio.videopaintle"))
            return "android-app://" + appPackageName + "/com.zentevan.videopaintle/effid=" + effid;
        return "";
    }

    /**
     * Same prefix matching and fallback as buildAppUri, here giving a web page with effid as its
     * query value; the com.paintle prefix maps to the stickers page.
     */
    private static String buildWebUrl(String appPackageName, int effid) {
        if (appPackageName.startsWith("com.superphoto"))
            return "http://photoeffects.example/superphoto-browse-effects.php?effid=" + effid;
        if (appPackageName.startsWith("com.photomontager"))
            return "http://photoeffects.example/photomontager-browse-effects.php?effid=" + effid;
        if (appPackageName.startsWith("com.obvoria"))
            return "http://photoeffects.example/obvoria-browse-effects.php?effid=" + effid;
        if (appPackageName.startsWith("com.superbanner"))
            return "http://photoeffects.example/superbanner-browse-effects.php?effid=" + effid;
        if (appPackageName.startsWith("com.paintle"))
            return "http://photoeffects.example/stickers-browse-effects.php?effid=" + effid;
        if (appPackageName.startsWith("com.obvotra.pixanimator"))
            return "http://photoeffects.example/pixanimator-browse-effects.php?effid=" + effid;
        if (appPackageName.startsWith("com.moonlightingio.supervideo"))
            return "http://photoeffects.example/supervideo-browse-effects.php?effid=" + effid;
        if (appPackageName.startsWith("com.moonlightingio.action"))
            return "http://photoeffects.example/action-browse-effects.php?effid=" + effid;
        if (appPackageName.startsWith("com.moonlightingio.photomodifier"))
            return "";
        if (appPackageName.startsWith("com.moonlightingio.videopaintle"))
            return "http://photoeffects.example/videopaintle-browse-effects.php?effid=" + effid;
        return "";
    }



}
