/*
 * Static helpers that launch other activities from a calling Activity or Context: opening a store
 * page, setting the wallpaper, composing a feedback email, clearing caches, and passing images or
 * effect ids to companion packages. The three shareTo… methods all call shareToApp with fixed
 * package names. shareToApp and shareWithFallback use isAppInstalled to pick the full package
 * first and the free package second. When neither package qualifies, they call showInstallDialog,
 * whose store button is handled by StoreClickListener. No state is kept between calls.
 */
package com.obvotra.components.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.File;

import com.obvotra.components.StringIds;
import com.obvotra.components.image.ImageLoader;

public class AppActions {

    // Open an Intent which shows the page of this app
    public static void openAppPage(Activity a) {
        final String appPackageName = a.getString(StringIds.package_name);
        final String store_url = storeUrlFor(appPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(store_url));
        a.startActivity(intent);
    }

    // Set the wallpaper of the device to the given filepath
    public static boolean setWallpaper(Context c, String path) {
        // The manager comes from the application context. Returns true only when setBitmap
        // finished; a SecurityException is only logged, while any other failure, a decode error
        // included, shows the short error toast and returns false.
        boolean success = false;
        WallpaperManager wpm  = WallpaperManager.getInstance(c.getApplicationContext());
        try {
            Bitmap bm = ImageLoader.decodeFile(new File (path), 1920);
            wpm.setBitmap(bm);
            success = true;
        } catch (SecurityException e) {
            AppUtils.logDebug("MenuItems", "Permission to change wallpaper not granted");
        } catch (Exception e) {
            Toast.makeText(c,	c.getString(StringIds.error_short), Toast.LENGTH_SHORT).show();
        }
        return success;
    }

    // gets the page URL for some of our apps
    protected static String storeUrlFor(String appPackageName){
        String store_url = null;
        if ( appPackageName.startsWith("com.photomontager") ) {
            store_url = AppConfig.photoMontagerSocialUrl;
        } else
        if ( appPackageName.startsWith("com.superphoto") ) {
            store_url = AppConfig.superPhotoSocialUrl;
        } else
        if ( appPackageName.startsWith("com.obvoria") ) {
            store_url = AppConfig.obvoRiaSocialUrl;
        } else
        if ( appPackageName.startsWith("com.superbanner") ) {
            store_url = AppConfig.superBannerSocialUrl;
        } else
        if ( appPackageName.startsWith("com.obvotra.pixanimator") ) {
            store_url = AppConfig.pixAnimatorSocialUrl;
        } else
        if ( appPackageName.startsWith("com.paintle")) {
            store_url = AppConfig.paintleSocialUrl;
        } else
            store_url = "http://apps.example/";
        return store_url;
    }

    /**
     * Builds an ACTION_SEND to a fixed feedback recipient with an empty body, and lets the user
     * pick the mail app through a chooser titled contactTitle.
     */
    public static void sendFeedbackEmail (Context c, String appName, String title, String contactTitle) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@apps.example" });
        // Stays "0" when the package lookup fails, so the subject is still built.
        String versionName = "0";
        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppUtils.logError("Main","package info problem");
        }
        // E.g. appName "App", title "Feedback" and version "1.2" give "App Feedback V1.2 (Android
        // <release> - <manufacturer> <model>)".
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName + " " + title + " V"+versionName+ " (Android "+ Build.VERSION.RELEASE + " - " +Build.MANUFACTURER + " " + Build.MODEL+")");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        c.startActivity(Intent.createChooser(emailIntent, contactTitle));
    }

    /**
     * The prefix table is emptied and saved, the mask list emptied in memory and the image memory
     * cache dropped on the calling thread; only then does disk clearing start on its own thread.
     */
    public static void clearAppCache(Activity activity, String messageOnFinish) {

        PrefixTable.clearPrefixTable(activity);
        MaskManager.getInstance(activity).clear();

        ImageLoader.clearMemoryCache(activity);

        // Do the file cache clearing in the background
        final Thread cacheThread = new Thread(new CacheClearTask(activity), "clearCache");
        cacheThread.start();

        // Shown at once, while the background thread may still be deleting files.
        Toast.makeText(activity, messageOnFinish , Toast.LENGTH_SHORT).show();
    }

    // the list of all superphoto present versions
    public static void shareToSuperPhoto (Activity a, Uri imgUri) {
        // 88 is the lowest versionCode either package may have and still receive the image.
        shareToApp (a, imgUri, "SuperPhoto", "com.superphotofull", "com.superphoto", "image/jpeg", 88);
    }

    // the list of all superbanner present versions
    public static void shareToSuperBanner (Activity a, Uri imgUri) {
        shareToApp (a, imgUri, "SuperBanner", "com.superbannerfull", "com.superbanner", "image/jpeg", 10);
    }

    // the list of all paintle present versions
    public static void shareToPaintle (Activity a, Uri imgUri) {
        // A versionCode of 0 makes isAppInstalled accept any installed version.
        shareToApp (a, imgUri, "Paintle", "com.paintlefull", "com.paintle", "image/jpeg",0);
    }

    // check if this app is supported and send or open it in the market
    public static void shareToApp (Activity a, Uri imgUri, String shareTitle, String fullAppPackage, String freeAppPackage, String mimeType, int versionCode) {
        if ((fullAppPackage != null)&&isAppInstalled(a, fullAppPackage, versionCode)) {
            sendImageToApp(a, fullAppPackage, imgUri, mimeType);
        } else if (isAppInstalled(a, freeAppPackage, versionCode)) {
            sendImageToApp(a, freeAppPackage, imgUri, mimeType);
        } else {
            showInstallDialog(a, AppConfig.marketDetailsPrefix+freeAppPackage, shareTitle);
        }
    }

    // check if this effect is supported and open or download it
    public static void shareWithFallback (Activity a, String eff, String shareTitle, String fullAppPackage, String freeAppPackage, int versionCode) {
        if ((fullAppPackage != null)&&isAppInstalled(a, fullAppPackage, versionCode)) {
            openEffect(a, shareTitle, fullAppPackage, eff);
        } else if (isAppInstalled(a, freeAppPackage, versionCode)) {
            openEffect(a, shareTitle, freeAppPackage, eff);
        } else {
            showInstallDialog(a, AppConfig.marketDetailsPrefix+freeAppPackage, shareTitle);
        }
    }

    // shows the install app popup
    private static void showInstallDialog (Activity a, String packageUrl, String shareTitle) {
        // get strings from aplication specific string constants
        int need_t_msg = StringIds.need_to_install;
        int need_t_msg2 = StringIds.need_to_install2;
        int app_not_installed = StringIds.app_not_installed;
        int no_thanks_msg = StringIds.no_thanks;
        String market = AppConfig.marketName;

        AlertDialog.Builder builder1 = new AlertDialog.Builder(a);
        builder1.setTitle(a.getString(app_not_installed));
        builder1.setMessage(a.getString(need_t_msg)+" "+shareTitle+", "+a.getString(need_t_msg2
        ));
        builder1.setPositiveButton(market, new StoreClickListener(packageUrl, a));
        builder1.setNegativeButton(a.getString(no_thanks_msg), null);
        AlertDialog alert1 = builder1.create();
        alert1.show();
    }

    // check if an app is installed
    private static boolean isAppInstalled(Context c, String fullAppPackage, int version) {
        boolean packageIsInstalled = false;
        PackageManager manager = c.getPackageManager();
        // check if any is installed
        try {
            PackageInfo packageInfo = manager.getPackageInfo(fullAppPackage, PackageManager.GET_ACTIVITIES);
            if (version==0 || packageInfo.versionCode >= version)
                packageIsInstalled = true;
        } catch (PackageManager.NameNotFoundException e1) {
            packageIsInstalled = false;
        }
        return packageIsInstalled;
    }

    // opens the effect in the target app by it's id
    public static void openEffect (Activity a, String shareTitle, String appPackage, String fx_id) {
        if (fx_id == null) fx_id = "";

        Uri imageUri = Uri.parse("com.zentevan."+shareTitle.toLowerCase()+"://effid="+fx_id);
        Intent imageIntent = new Intent(Intent.ACTION_VIEW);
        imageIntent.setData(imageUri);
        imageIntent.setPackage(appPackage);
        a.startActivity(imageIntent);
    }

    // share a image or video to an app with an Intent
    public static void sendImageToApp(Activity a, String app_package, Uri media, String mime_type) {
        Intent targetShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        targetShareIntent.putExtra(Intent.EXTRA_STREAM, media);
        targetShareIntent.setType(mime_type);
        targetShareIntent.setPackage(app_package);
        a.startActivity(targetShareIntent);
    }
}
