/*
 * Handles GCM intents handed over by GcmBroadcastReceiver on a worker thread, turns them into a
 * system notification and then releases the receiver's wake lock. onHandleIntent checks the
 * message type and recovers the registration id when none is stored. For regular messages it picks
 * a show method from the type extra, and each show method builds a specific Intent through the
 * matching create method and passes it to showNotification. Every notification passes the
 * SettingsFragment enabled check in showNotification, and job notifications are also held back
 * while MLApplication reports the app as active. All notifications share one id, so a newer one
 * replaces the one before.
 */
package com.obvotra.components.notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obvotra.components.ColorIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.activities.MLApplication;
import com.obvotra.components.settings.SettingsFragment;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver})holds a partial
 * wake lock for this service while the service does its work. When the service
 * is finished, it calls {@code completeWakefulIntent()} to release the wake lock.
 */
public class GcmIntentService extends IntentService {
    //Activity class opened by the notification intents
    public Class targetClass=null;

    /**
     * The platform creates an IntentService through a no-argument constructor; this one leaves
     * targetClass null.
     */
    public GcmIntentService(){
        super("GcmIntentService");
    }

    /**
     * Sets the activity class that createTargetIntent and createJobIntent open.
     */
    public GcmIntentService(Class targetClass){
        super("GcmIntentService");
        this.targetClass = targetClass;

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // An empty extras bundle skips all handling and goes straight to releasing the wake lock
        // at the end.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type, with three possible values:
             *
             *  GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
             *  GoogleCloudMessaging.MESSAGE_TYPE_DELETED
             *  GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // Send-error and deleted notices open the target activity and are also logged as
                // errors with the full extras.
                showNotification(this, "Send error: " + extras.toString(), createTargetIntent());
                AppUtils.logError("GCMIntentService","Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                showNotification(this, "Deleted messages on server: " + extras.toString(), createTargetIntent());
                AppUtils.logError("GCMIntentService","Deleted messages on server: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                // When nothing is saved under registration_id, the id carried in the intent is
                // saved instead. If the id is missing or empty in both places, the preferences
                // stay unchanged. Any exception is only logged, so the message is still shown.
                try {
                    SharedPreferences prefs = GcmNotifications.getPreferences(getApplicationContext());
                    String registrationId = prefs.getString("registration_id", "");
                    AppUtils.logDebug("GCMIntentService", "saved regid "
                            + (registrationId.equals("") ? "none" : "present"));
                    if (registrationId.equals("")) {
                        registrationId = intent.getStringExtra("registration_id");
                        AppUtils.logDebug("GCMIntentService", "intent regid "
                                + (registrationId == null || registrationId.equals("") ? "none" : "present"));
                        if (registrationId != null && !registrationId.equals(""))
                            GcmNotifications.saveRegistration(getApplicationContext(), registrationId);
                    }
                } catch (Exception e) {
                    AppUtils.logError("GCMIntentService", "Failed to load reg id from id");
                }

                AppUtils.logInfo("GCMIntentService", "Completed work @ " + SystemClock.elapsedRealtime());
                // The type extra selects the notification: market, effid, job and url each get
                // their own intent, while null, open or any other value opens the target activity.
                String type = extras.getString("type");
                AppUtils.logInfo("GCMIntentService", "TYPE: " + type);

                // Messages without a "message" extra return here, after releasing the wake lock.
                if (extras.getString("message") == null) {
                    AppUtils.logError("GCMIntentService", "Notification arrived with empty message. Bundle:" + extras);
                    // The wake lock has to be released here because this early return skips the
                    // shared release call at the end of the method.
                    GcmBroadcastReceiver.completeWakefulIntent(intent);
                    return;

                }

                //Call the right notification method depending on what gcm sent
                if (type != null && !type.equals("open")) {
                    if (type.equals("market"))
                        showMarketNotification(extras.getString("message"), 
                        		extras.getString("url"));
                    else if (type.equals("effid"))
                        showEffidNotification(extras.getString("message"), 
                                extras.getString("effid"));
                     else if (type.equals("job"))
                        showJobNotification(extras.getString("message"),
                                extras.getString("url"), extras.getString("prefix"), 
                                extras.getString("encoding"));
                     else if(type.equals("url"))
                         showUrlNotification(extras.getString("message"), extras.getString("url"));
                    else
                        showNotification(this, extras.getString("message"), createTargetIntent());
                } else
                    showNotification(this, extras.getString("message"), createTargetIntent());

                AppUtils.logInfo("GCMIntentService", "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Job notifications are shown only while notifications are enabled and MLApplication reports
     * the app as not active, so a job message that arrives while the app is in use produces
     * nothing.
     */
    private void showJobNotification(String message, String url, String prefix, String encoding) {
        AppUtils.logDebug("GCMIntentService", "Job Notification: " + message + " app: "
                + getString(StringIds.app_name) + " server: " + url + " prefix: " + prefix);
        AppUtils.logDebug("GCMIntentService","App visible: " + MLApplication.getActive());
        if (SettingsFragment.areNotificationsEnabled(this)
                && !MLApplication.getActive()) {
            showNotification(this, message, createJobIntent(url, prefix));
        }
    }

    private void showEffidNotification(String message, String effid) {
        AppUtils.logDebug("GCMIntentService", "Effid Notification: " + message + " app: "
                + getString(StringIds.app_name) + " effid: " + effid);
        if (SettingsFragment.areNotificationsEnabled(this)) {
            AppUtils.logDebug("GCMIntentService","ENTRO EN NOTIFF EFFID");

            showNotification(this, message, createEffidIntent(effid));
        }
    }

    private void showMarketNotification(String message, String market_package) {
        AppUtils.logDebug("GCMIntentService", "Market Notification: " + message + " app: "
                + getString(StringIds.app_name) + " market_package: " + market_package);
        if (SettingsFragment.areNotificationsEnabled(this)) {
            showNotification(this, message, createMarketIntent(market_package));
        }
    }

    private void showUrlNotification(String message, String url) {
        AppUtils.logDebug("GCMIntentService", "Market Notification: " + message + " app: "
                + getString(StringIds.app_name) + " url: " + url);
        if (SettingsFragment.areNotificationsEnabled(this)) {
            showNotification(this, message, createUrlIntent(url));
        }
    }

    /**
     * Builds an auto-cancelling notification titled with the app name, with the message as both
     * short and expanded big text and the default notification sound. setOnlyAlertOnce keeps an
     * update to a notification that is still showing from sounding again.
     */
    private  static void showNotification(Context context, String message, Intent intent) {
        if (SettingsFragment.areNotificationsEnabled(context)){
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            AppUtils.logDebug("GCMIntentService", "Notification: " + message + " app: "
                    + context.getString(StringIds.app_name));
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(DrawableIds.notif_icon)
                    .setColor(context.getResources().getColor(ColorIds.app_color))
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setContentTitle(context.getString(StringIds.app_name))
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message);

            // A null intent yields a notification that opens nothing when tapped.
            if (intent != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT makes PendingIntents for matching
                // intents share one entry whose extras are replaced by the newest ones, so a job
                // notification's url and prefix follow the latest message.
                final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
            }
            // The fixed id 1 means each new notification replaces the one currently shown instead
            // of adding another.
            notificationManager.notify(1,builder.build());
        }

    }

    public Intent createUrlIntent(String url) {
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        notificationIntent.setData(Uri.parse(url));
        return notificationIntent;
    }

    public Intent createMarketIntent(String market_package) {
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        // The package name is appended directly to AppConfig.marketDetailsPrefixCopy with no
        // separator or encoding, so the prefix must already end where the package belongs.
        notificationIntent.setData(Uri.parse(AppConfig.marketDetailsPrefixCopy + market_package));
        return notificationIntent;
    }

    public Intent createTargetIntent() {
        return new Intent(this, targetClass);
    }

    /**
     * Builds a view Intent for the effect URI of this app's key and the given effid; setPackage
     * limits it to this app so only its own activities can handle it.
     */
    public Intent createEffidIntent(String effid) {
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        notificationIntent.setData(Uri.parse(AppUtils.buildEffectUri(AppUtils.getAppKey(getPackageName()), 
                effid)));
        notificationIntent.setPackage(getPackageName());
        return notificationIntent;

    }

    public Intent createJobIntent(String url, String prefix) {
        Intent notificationIntent = new Intent(this, targetClass);
        notificationIntent.putExtra("url", url);
        AppUtils.logDebug("GCMIntentService", "prefix: " + prefix);
        //keep only the part after the first underscore
        if (prefix.contains("_"))
            prefix = prefix.substring(prefix.indexOf("_") + 1);
        // Only the text after the first underscore is kept, so a prefix of shop_deals_2 becomes
        // deals_2; a prefix without an underscore passes through unchanged.
        notificationIntent.putExtra("prefix", prefix);
        return notificationIntent;
    }
}
