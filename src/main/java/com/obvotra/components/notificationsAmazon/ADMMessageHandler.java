/*
 * Connects Amazon Device Messaging callbacks to the app's server and to the notification bar.
 * onCreate stores the application context in a static field and builds both endpoint URLs from the
 * configured server URL, so it must run before onRegistered or onUnregistered. On registration a
 * device token is derived from the SDK level and a hash of device identifiers, then sent to the
 * server with the device name, app id, version, language and registration id. Unregistration sends
 * only the old id. Incoming messages and registration errors both become a notification through
 * sendNotification.
 */
package com.obvotra.components.notificationsAmazon;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.crypto.HashUtils;
import com.obvotra.components.notifications.GcmNotifications;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class ADMMessageHandler extends ADMMessageHandlerBase {


    /**
     * Static and overwritten by every onCreate; generateDeviceId and getAppId callers rely
     * on it being set before onRegistered runs.
     */
    public static Context mAppContext = null;
    private final String TAG =  "ADMMessageHandler";

    /**
     * Fetched lazily on the first sendNotification call and reused after that.
     */
    private NotificationManager mNotificationManager;
    public ADMMessageHandler (){
        // The base class takes a name string, and the full class name is passed as that name.
        super(ADMMessageHandler.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mAppContext = getApplicationContext();

        // Both URLs stay null until onCreate runs; concatenating a null URL would give a string
        // starting with "null", which new URL rejects as malformed.
        CREATE_URL = ServerConfig.getServerUrl(mAppContext) + "/devices/create_mobile/1";

        DELETE_URL = ServerConfig.getServerUrl(mAppContext)  +  "/devices/create_mobile/1";

    }

    private String CREATE_URL;

    private String DELETE_URL;

    @Override
    protected void onRegistered(final String newRegistrationId) {

        try {

            // %02d pads the SDK level to two digits, so API 9 gives "09_<hash>" and API 23 gives
            // "23_<hash>".
            String device_token =  String.format("%02d", Build.VERSION.SDK_INT) + "_"+ generateDeviceId();

            // Spaces become hyphens, so a manufacturer "Amazon" and model "Fire HD" give
            // "Amazon-Fire-HD".
            String device_name = (Build.MANUFACTURER + "-" + Build.MODEL).replaceAll(" ", "-");

            // Packages missing from getAppId's table are reported as "0".
            String app_id = getAppId(mAppContext.getPackageName());


            String lang = AppUtils.getLanguageCode(mAppContext);

            int version = GcmNotifications.getAppVersion(mAppContext);

            // Every value is appended raw to the query string, even though the request method is
            // POST.
            String url = CREATE_URL+"?device_token="+device_token+"&device="+device_name
                    +"&platform="+ "android"+"&app_id="+app_id+"&version="+ version+"&lang="+lang+"&reg_id="+newRegistrationId;

            URL appUrl = new URL(url);

            HttpURLConnection http_con = (HttpURLConnection)appUrl.openConnection();

            http_con.setDoInput(true);

            http_con.setUseCaches(false);

            http_con.setRequestMethod("POST");

            // The registration id is also sent as a request header, alongside the reg_id query
            // parameter.
            http_con.setRequestProperty("RegistrationId",newRegistrationId);

            // Reading the response code is what makes the request go out; the code itself is not
            // checked, so any HTTP status leads to the "Registered" log.
            http_con.getResponseCode();

            AppUtils.logDebug("ADMMessageHandler","Registered");

        } catch (MalformedURLException e) {
            // MalformedURLException and ProtocolException both extend IOException, so they must be
            // caught before the general IOException handler.
            AppUtils.logError("ADMMessageHandler", "Malformed URL: " + CREATE_URL);
            AppUtils.logException(e);
        } catch (ProtocolException e) {
            AppUtils.logError("ADMMessageHandler", "Protocol error requesting POST.");
            AppUtils.logException(e);
        } catch (IOException e) {
            // The log shows only the base URL, without the query parameters.
            AppUtils.logError("ADMMessageHandler", "Error trying to get response from server. URL: "
                    +  CREATE_URL);
            AppUtils.logException(e);
        }


    }

    @Override
    protected void onUnregistered(final String oldRegistrationId) {
        try {
            // Only the old registration id is sent to the server.
            URL appUrl = new URL(DELETE_URL+"?reg_id="+oldRegistrationId);
            HttpURLConnection http_con = (HttpURLConnection)appUrl.openConnection();

            http_con.setDoInput(true);
            http_con.setUseCaches(false);
            http_con.setRequestMethod("GET");

            // The first call sends the request; later calls return the same stored code, and -1
            // means the reply was not valid HTTP.
            http_con.getResponseCode();

            if (http_con.getResponseCode()!=-1){
                AppUtils.logDebug("ADMMessageHandler","Response code "+ http_con.getResponseCode());
                AppUtils.logDebug("ADMMessageHandler","Response "+ http_con.getHeaderFields());
            }
        } catch (MalformedURLException e) {
            AppUtils.logException(e);
        } catch (ProtocolException e) {
            AppUtils.logException(e);
        } catch (IOException e) {
            AppUtils.logException(e);
        }
    }
    /**
     * Logs the registration error and posts an error notification.
     */
    @Override
    protected void onRegistrationError(final String error) {
        if ( error.equals("AUTHENTICATION_FAILED") ) {
            AppUtils.logError("ADMMessageHandler", "User needs to re-register device with Amazon.");
        } else if (error.equals("INVALID_SENDER")) {
            AppUtils.logError("ADMMessageHandler", "API Key wasn't recognized");
        } else if (error.equals("SERVICE_NOT_AVAILABLE")) {
            AppUtils.logError("ADMMessageHandler", "Could not connect to ADM service.");
        } else {
            AppUtils.logError("ADMMessageHandler", "Another error");
            AppUtils.logError("ADMMessageHandler", error);
        }
        // Every error branch posts the same fixed text, whichever code was received.
        sendNotification("Error!");
    }

    @Override
    protected void onMessage(final Intent intent) {
        AppUtils.logDebug("ADMMessageHandler","MESSAGE");
        final Bundle extras = intent.getExtras();
        // A message without extras posts nothing; if the "message" key is missing, getString gives
        // null and the notification has no text.
        if (extras != null) {
            AppUtils.logDebug("ADMMessageHandler","");
            sendNotification(extras.getString("message"));
        }
    }


    // Hash of the Android ID plus the hardware serial (API 9+ only).
    @SuppressLint("NewApi")
    private static String generateDeviceId() {

        // Reads mAppContext, so onCreate must have run before this is called.
        String utoken = Settings.Secure.getString(mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        String serial;

        // Build.SERIAL exists only from API 9 on; older versions use the fixed string "zz" in its
        // place.
        if (AppConfig.sdkVersion >= 9) {
            serial = android.os.Build.SERIAL;
        }
        else serial="zz";

        // The same ANDROID_ID and serial always give the same hash, so the token stays the same
        // across registrations.
        return HashUtils.hash(utoken+serial);

    }

    /**
     * When set, tapping the notification opens this activity; when null, the notification has no
     * content intent.
     */
    public Class activity = null;

    /**
     * Put the message into a notification and post it.
     * @param msg Contains the notification text.
     */
    private void sendNotification(String msg) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Builds with mAppContext, so onCreate must have run first.
        NotificationCompat.Builder builder = new
                NotificationCompat.Builder(mAppContext)
                .setSmallIcon(DrawableIds.icon_favorite)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setContentTitle(getString(StringIds.app_name))
                .setSound(alarmSound)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentText(msg);

        if (activity!=null){
            builder.setContentIntent(PendingIntent.getActivity(this, 0,
                    new Intent(mAppContext,
                            activity), 0));
        }

        // Every notification uses id 1, so a new one replaces the previous one; with
        // setOnlyAlertOnce, the sound plays only if that notification is not already showing.
        mNotificationManager.notify(1, builder.build());
    }

    /**
     * Maps known package names to the server's app id, and each free and "full" package pair
     * shares the same id. Any package not listed, or listed with "0", returns "0".
     */
    public static String getAppId(String package_name) {

        String app_id = "0";

        if (package_name.equals("com.superbanner")) app_id = "44";

        else if (package_name.equals("com.superbannerfull")) app_id = "44";

        else if (package_name.equals("com.photomontager")) app_id = "47";

        else if (package_name.equals("com.photomontagerfull")) app_id = "47";

        else if (package_name.equals("com.superphoto")) app_id = "45";

        else if (package_name.equals("com.superphotofull")) app_id = "45";

        else if (package_name.equals("com.obvotra.pixanimator")) app_id = "0";

        else if (package_name.equals("com.obvoria")) app_id = "46";

        else if (package_name.equals("com.photofacerfull")) app_id = "46";

        else if (package_name.equals("com.paintle")) app_id = "0";

        else if (package_name.equals("com.paintlefull")) app_id = "0";

        return app_id;

    }
}
