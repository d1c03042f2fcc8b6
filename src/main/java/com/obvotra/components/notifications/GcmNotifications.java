/*
 * Manages push-notification registration. initialize reads the user's enabled flag and the stored
 * registration, then either starts a GCM registration, re-confirms an unconfirmed one with the
 * server, or removes the registration when notifications are off. The static fields are shared
 * with the helper runnables and RegisterTask, which read appContext, regId, gcm and aid and set
 * appContext to null when their work ends, so the entry points set appContext before starting any
 * work. Registration state lives in private SharedPreferences named after the package, so
 * initialize must run with a non-null context before getPreferences is used. Server calls build
 * URLs for CachedDownloader, and each change is then checked with a separate is_registered request
 * whose JSON "found" field decides the result.
 */
package com.obvotra.components.notifications;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obvotra.components.StringIds;
import com.obvotra.components.crypto.HashUtils;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmNotifications {

    /**
     * Application context shared with the background tasks, which set it to null when they finish,
     * so later code must not rely on it being set.
     */
    static Context appContext;
    /**
     * Created in initialize, or by RegisterTask before its first register call if still null.
     */
    static GoogleCloudMessaging gcm;
    /**
     * Sender id passed to gcm.register in RegisterTask.
     */
    static String senderId = "YOUR_GCM_SENDER_ID";
    /**
     * Last GCM registration id, loaded from preferences or set by RegisterTask; getStoredRegId
     * gives "" when none is usable.
     */
    static String regId;
    static AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Id the server assigns on registration, kept as a string; it is "" when the server returned
     * no positive number.
     */
    static String aid;

    /**
     * Name of the preferences file, set only by initialize from a non-null context.
     */
    private static String packageName;

    /**
     * Read from the notifications_enabled preference, which defaults to true.
     */
    private static boolean notificationsEnabled;

    /**
     * Posted to the UI thread by initialize because it starts an AsyncTask.
     */
    private static Runnable startRegistrationTask = new StartRegistrationRunnable();

    /**
     * Run on a new thread to re-confirm a stored id whose confirmation flag is not set.
     */
    private static Runnable checkRegistrationTask = new ConfirmRegistrationRunnable();

    /**
     * Run on new threads by registerWithServerAsync and unregisterAsync; both read and then clear
     * appContext.
     */
    static Runnable serverRegisterTask = new ServerRegistrationRunnable();

    static Runnable serverUnregisterTask = new ServerUnregistrationRunnable();

    /**
     * Check the device to make sure it has the Google Play Services APK. For
     * some recoverable errors, an error dialog is shown on the given activity
     * unless the user asked not to see it again.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        AppUtils.logDebug("GCMNotifications", "Context to check play services availability " + context);
        // A null context leaves this at 0, which equals ConnectionResult.SUCCESS, so the method
        // returns true without asking Play Services.
        int resultCode = 0;
        if(context!=null)
            resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // Only result codes 2 and 3 can show the dialog; other recoverable codes are just
                // logged.
                if ((resultCode == 2) || (resultCode == 3))
                {
                    SharedPreferences sp = context.getApplicationContext().getSharedPreferences("hinter", 0);
                    // Once the don't-show-again button has stored GPS_problem, this returns false
                    // silently and no dialog appears.
                    if ((sp.getBoolean("GPS_problem", false)))
                        return false;
                    // The dialog needs an Activity window and the UI thread, so other contexts get
                    // no dialog.
                    if (context instanceof Activity)
                        ((Activity)context).runOnUiThread(new GpsErrorRunnable(context, resultCode));
                }
                AppUtils.logError("GCMNotifications", "This device is not supported, but is user recoverable.");
            }
            else
                AppUtils.logError("GCMNotifications", "This device is not supported.");
            return false;
        }
        return true;
    }

    /**
     * Builds a three-button dialog. OK sends Play Services' own resolution intent, Cancel only
     * closes it, and the third button sets the flag that stops later dialogs. It calls
     * builder.show(), so it must run on the UI thread, which is why GpsErrorRunnable posts it.
     */
    protected static void showGpsErrorDialog(Context context, int resultCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String title = context.getString(StringIds.gps_error_title);
        String message = context.getString(StringIds.gps_error_message);

        // An empty title string leaves the dialog without a title.
        if (!title.equals("")) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(StringIds.ok), new PlayServicesErrorListener(resultCode, context));
        builder.setNeutralButton(context.getString(StringIds.cancel), null);
        builder.setNegativeButton(context.getString(StringIds.dont_show_again), new GpsProblemListener(context));

        AppUtils.logDebug("GCMNotifications", "Showing alert dialog: " + message);
        builder.show();
    }

    /**
     * Must be called with a non-null context before any other method that reads preferences,
     * because packageName is only set here. A null context keeps whatever appContext an earlier
     * call stored, and getPreferences on the next line uses that.
     */
    public static void initialize(Context context) {

        if (context != null) {
            appContext = context.getApplicationContext();
            packageName = context.getPackageName();
        }

        notificationsEnabled = getPreferences(appContext).getBoolean("notifications_enabled", true);

        // When notifications are disabled, a stored registration is removed from the server in the
        // background; that thread nulls appContext when it ends, otherwise it is nulled here.
        if (!notificationsEnabled) {
            // getStoredRegId also gives "" when the stored id belongs to another app version, so
            // an outdated id is not sent for removal.
            regId = getStoredRegId(appContext);
            if (!regId.equals(""))
            {
                unregisterAsync(appContext);
                AppUtils.logError("GCMNotifications", "Notifications disabled and regid not empty");
                if (AppConfig.debugNotifications)
                    AppUtils.logError("GCMNotifications", "regid " + regId);
            }
            AppUtils.logDebug("GCMNotifications", "6 mAppContext to null");
            if (regId.equals("")) appContext=null;

        } else {

            // Checked with the caller's context rather than appContext, so an Activity can show
            // the error dialog.
            if (isPlayServicesAvailable(context)) {
                gcm = GoogleCloudMessaging.getInstance(appContext);
                regId = getStoredRegId(appContext);
                aid = getAppInDeviceId(appContext);

                if (AppConfig.debugNotifications) {

                    AppUtils.logError("GCMNotifications", "regid " + regId);
                    AppUtils.logError("GCMNotifications", "aid " + aid);
                    if(context instanceof Activity)
                        Toast.makeText(context, "Aid: " + aid, Toast.LENGTH_LONG)
                                .show();
                }


                // With no usable id, registration starts only from an Activity, because
                // StartRegistrationRunnable is posted through runOnUiThread.
                if (regId.equals("")) {
                    AppUtils.logError("GCMNotifications", "Notifications enabled and reg_id empty");
                    if (context != null && context instanceof Activity)
                    {
                        appContext = context.getApplicationContext();
                        ((Activity) context).runOnUiThread(startRegistrationTask);
                    }
                    else
                        AppUtils.logDebug("GCMNotifications", "PROBLEMS!! Notifications enabled, reg_id empty and activity null");
                } else if (notificationsEnabled && !isRegistrationConfirmed()) {
                    // A stored id whose confirmation flag is not "yes" is sent to the server again
                    // on a background thread.
                    if (context != null)
                        appContext = context.getApplicationContext();
                    AppUtils.logDebug("GCMNotifications", "Notifications enabled, reg_id not empty but server confirmation not found");
                    new Thread(checkRegistrationTask).start();
                }

            } else {
                AppUtils.logError("GCMNotifications", "No valid Google Play Services found.");
            }
        }

    }


    /**
     * Returns the server-assigned aid saved by registerOnServer, or "" when none was saved.
     */
    public static String getAppInDeviceId(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        String aId = prefs.getString("appindevice_id", "");
        if (aId.equals("")) {
            AppUtils.logInfo("GCMNotifications", "AppInDeviceID not found.");
            return "";
        }
       AppUtils.logInfo("GCMNotifications", "AppInDeviceID " + aId);
        return aId;
    }


    /**
     * Returns the stored id only if it was saved under the current app version; otherwise it
     * returns "", which makes initialize register again.
     */
    public static String getStoredRegId(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.equals("")) {
            AppUtils.logInfo("GCMNotifications", "Registration not found.");
            return "";
        }
        // The Integer.MIN_VALUE default can never equal getAppVersion's result (-1 or 0 to 9999),
        // so a missing version counts as changed.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
          AppUtils.logInfo("GCMNotifications", "App version changed.");
                return "";
        }
        AppUtils.logInfo("GCMNotifications", "Registration id " + registrationId);
        return registrationId;
    }

    /**
     * Uses packageName from initialize as the file name, so this depends on initialize having run.
     */
    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

    /**
     * Gets the current app version.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppUtils.logDebug("GCMNotifications", "Version code " + packageInfo.versionCode % 10000 + " arch " + packageInfo.versionCode / 10000);
            // Keeps the last four digits of versionCode. For example, 30125 gives version 125 and
            // arch 3, so builds that differ only in the leading part share one registration.
            return packageInfo.versionCode % 10000; //arch = versionCode / 10000
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Starts RegisterTask, which registers with GCM in doInBackground and clears appContext in
     * onPostExecute.
     */
    static void registerWithGcm() {
        new RegisterTask().execute(null, null, null);
    }

    /**
     * Makes two server round trips. A create_mobile request returns the aid, then an is_registered
     * lookup supplies the return value through its JSON "found" field. Returns false when no
     * notification server is configured, when the check says not found, or when its reply is not
     * valid JSON. The aid is saved even when the check fails.
     */
    static boolean registerOnServer(Context context, String regid) {

        String serverDirectory = ServerConfig.getNotificationServer(context);
        if(serverDirectory==null) {
            AppUtils.logError("GCMNotifications", "Not registering to server, notification server not valid");
        }
        else {

            String uri = serverDirectory + "/devices/create_mobile/1";

            // The device token is the two-digit SDK level plus the hashed device id, for example
            // "09_" and then the hash on SDK 9. It is built from appContext, not the context
            // argument, so appContext must be set.
            String deviceId = String.format("%02d", Build.VERSION.SDK_INT) + "_" + getDeviceId(appContext);

            uri += "?device_token=" + deviceId;
            // Spaces become hyphens, so manufacturer "Maker" with model "Phone 2" gives
            // device=Maker-Phone-2.
            uri += "&device=" + (Build.MANUFACTURER + "-" + Build.MODEL).replaceAll(" ", "-");
            uri += "&platform=" + "android";

            String appId = getAppIdForPackage(context.getPackageName());
            AppUtils.logDebug("GCMNotifications", "app_id: " + appId);
            uri += "&app_id=" + appId;
            String lang = AppUtils.getLanguageCode(context);
            // Stays 0 only if the lookup in this block throws; getAppVersion itself returns -1 on
            // failure.
            int packageVersion = 0;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageVersion = getAppVersion(context);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logError("GCMNotifications", "package info problem");
            }
            uri += "&version=" + packageVersion;
            uri += "&lang=" + lang;
            uri += "&reg_id=" + regid;
            AppUtils.logInfo("GCMNotifications", "uri " + uri);

            String downResult = null;
            int savedAid = 0;

            try {
                downResult = new CachedDownloader().download(uri);
                if (!downResult.toString().startsWith("error")) {
                    // The aid is the reply from its fourth character on. For example, a reply
                    // whose tail from index 3 is "42" gives aid 42. A non-numeric tail lands in
                    // the catch and leaves savedAid at 0.
                    savedAid = Integer.parseInt(downResult.substring(3));
                } else {
                    String error = downResult.toString();
                    AppUtils.logError("GCMNotifications", "Notification reg error: " + error);
                    if (AppConfig.verboseLogging && context instanceof Activity)
                        ((Activity) context).runOnUiThread(new ToastMessageRunnable(context, error));
                }
            } catch (NumberFormatException e) {
                AppUtils.logErrorWithThrowable("GCMNotifications", "Invalid aid " + downResult.substring(3), e);
            }

            // A zero or negative aid, which includes an error reply, is stored as "", so
            // getAppInDeviceId then reports none.
            if (savedAid > 0)
                aid = Integer.toString(savedAid);
            else
                aid = "";

            saveAppInDeviceId(context, aid);

            if (AppConfig.debugNotifications) {

                AppUtils.logDebug("GCMNotifications", "Registration device token " + deviceId);
                AppUtils.logDebug("GCMNotifications", "Registration reg id " + regid);
                AppUtils.logDebug("GCMNotifications", "Registration aid " + aid);
                if (context instanceof Activity)
                    ((Activity) context).runOnUiThread(new ToastAidRunnable(context));
            }

            // The server address is read again for the check, which uses the same regid and device
            // token as the create request.
            serverDirectory = ServerConfig.getNotificationServer(context);
            String isRegisteredUrl = serverDirectory + "/devices/is_registered";
            isRegisteredUrl += "/" + regid + "/" + deviceId;
            String result = new CachedDownloader().download(isRegisteredUrl);
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(result);

                if (jObject != null) {

                    // Only an explicit found=true confirms. getBoolean throws JSONException when
                    // the key is missing, and that ends in false.
                    if (jObject.getBoolean("found")) {
                        if (AppConfig.debugNotifications)
                            AppUtils.logDebug("GCMNotifications", "Registration confirmed");
                        AppUtils.logDebug("GCMNotifications", "1 mAppContext to null");
                        return true;
                    } else {
                        if (AppConfig.debugNotifications)
                            AppUtils.logDebug("GCMNotifications", "Server failed to confirm registration");
                    }

                }
            } catch (JSONException e) {
                AppUtils.logException(e);
            }
        }

        return false;
    }

    private static void saveAppInDeviceId(Context context, String aid) {
        final SharedPreferences prefs = getPreferences(context);
        AppUtils.logInfo("GCMNotifications", "Saving appInDeviceId " + aid);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("appindevice_id", aid);
        editor.commit();
    }


    /**
     * Sends delete_mobile for the regid, then confirms by asking is_registered, and returns true
     * only when the server reports found=false. The delete reply is not examined, and any
     * exception during the confirmation gives false.
     */
    static boolean unregisterFromServer(Context context, String regid) {

        String serverDirectory = ServerConfig.getNotificationServer(context);
        String deleteUrl = serverDirectory + "/devices/delete_mobile/1";
        deleteUrl += "?reg_id=" + regid;
        String result2 = new CachedDownloader().download(deleteUrl);

        try {
            serverDirectory = ServerConfig.getNotificationServer(context);
            String uri = serverDirectory + "/devices/is_registered";
            // Built the same way as in registerOnServer so that the check looks up the same device
            // entry.
            String deviceId = String.format("%02d", Build.VERSION.SDK_INT) + "_" + getDeviceId(appContext);
            uri += "/" + regid + "/" + deviceId;
            String result = new CachedDownloader(context).download(uri);

            JSONObject jObject = null;
            jObject = new JSONObject(result);

            if (jObject != null) {

                if (!jObject.getBoolean("found")) {
                    return true;
                }
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        return false;
    }

    /**
     * Sets the shared appContext before starting the thread, because the runnable reads it and
     * clears it when done.
     */
    public static void registerWithServerAsync(Activity context) {
        appContext = context.getApplicationContext();
        new Thread(serverRegisterTask).start();
    }

    /**
     * Same order as registerWithServerAsync: appContext first, then the thread that uses and
     * clears it.
     */
    public static void unregisterAsync(Context context) {
        appContext = context.getApplicationContext();
        new Thread(serverUnregisterTask).start();
    }

    /**
     * Writes through appContext, so it must run while appContext is still set. It must also run
     * after saveRegistration, which resets this flag to "no".
     */
    protected static void markRegistrationConfirmed() {
        SharedPreferences prefs = getPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("IS_REGISTERED_CONFIRMATED", "yes");
        AppUtils.logDebug("GCMNotifications", "registration confirmed");

        editor.commit();
    }

    protected static void markUnregistrationConfirmed() {
        SharedPreferences prefs = getPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("IS_UNREGISTERED_CONFIRMATED", "yes");
        AppUtils.logDebug("GCMNotifications", "unregistration confirmed");

        editor.commit();
    }

    /**
     * Any value other than "yes", including a missing key, counts as unconfirmed.
     */
    protected static boolean isRegistrationConfirmed() {
        SharedPreferences prefs = getPreferences(appContext);
        String isConfirmed = prefs.getString("IS_REGISTERED_CONFIRMATED", "no");
        return isConfirmed.equals("yes");
    }

    @SuppressLint("NewApi")
    public static String getDeviceId(Context context) {
        String combinedId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = "zz";
        if (AppConfig.sdkVersion >= 9)
            serial = Build.SERIAL;
        combinedId += serial;
        String deviceId = HashUtils.hash(combinedId);
        return deviceId;
    }

    /**
     * Maps this app's package name to the app id the server expects, as a string; unknown packages
     * map to "0". For two packages the id changes when AppConfig.debugNotifications is on.
     */
    private static String getAppIdForPackage(String appPackageName) {
        return appPackageName.equals("com.superbanner") ?  "5" :
            appPackageName.equals("com.superbannerfull") ?  "6" :
            appPackageName.equals("com.photomontager") ? "8" :
            appPackageName.equals("com.photomontagerfull") ? AppConfig.debugNotifications ?  "10" :  "9" :
            appPackageName.equals("com.superphoto") ? "11" :
            appPackageName.equals("com.superphotofull") ? AppConfig.debugNotifications ?  "13" :  "12" :
            appPackageName.equals("com.obvotra.pixanimator") ? "14" :
            appPackageName.equals("com.obvoria") ? "16" :
            appPackageName.equals("com.photofacerfull") ? "17" :
            appPackageName.equals("com.paintle") ? "19" :
            appPackageName.equals("com.paintlefull") ? "20" :
            appPackageName.equals("com.moonlightingio.supervideo") ? "79" : "0";
    }

    /**
     * Stores the id with the current app version, so getStoredRegId discards it after a version
     * change. It also resets the confirmation flag to "no", so callers mark confirmation
     * afterwards.
     */
    static void saveRegistration(Context context, String regid) {
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = getAppVersion(context);
        AppUtils.logInfo("GCMNotifications", "Saving regId " + regid + " on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regid);
        editor.putInt("appVersion", appVersion);

        editor.putString("IS_REGISTERED_CONFIRMATED", "no");
        editor.commit();
    }

    /**
     * Empties the stored id, so getStoredRegId returns "" afterwards, and resets the
     * unregistration flag. The app version and the registration confirmation flag are left as they
     * are.
     */
    static void clearRegistration(Context context) {

        final SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", "");
        editor.putString("IS_UNREGISTERED_CONFIRMATED", "no");
        editor.commit();

    }
}
