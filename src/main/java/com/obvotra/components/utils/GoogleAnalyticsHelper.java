/*
 * Keeps one shared GoogleAnalytics instance and Tracker. init picks a tracking id by package name
 * and, if analytics stays enabled, configures both objects. sendEvent and sendTiming send nothing
 * while the tracker is null or analyticsEnabled is false. optOut sets the opt-out flag, and
 * ensureInitialized reruns init when either object is missing or opt-out is set.
 */
package com.obvotra.components.utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsHelper {

    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    /**
     * Matches six exact package names; any other package gets null, which makes init turn
     * analytics off.
     */
    public static String getTrackingId(Application application){
        String packageName = application.getPackageName();
        if (packageName.equals("com.photomontager"))
            return "UA-XXXXXXXX-5";
        else if (packageName.equals("com.photomontagerfull"))
            return "UA-XXXXXXXX-12";
        else if (packageName.equals("com.superphoto"))
            return "UA-XXXXXXXX-4";
        else if (packageName.equals("com.superphotofull"))
            return "UA-XXXXXXXX-10";
        else if (packageName.equals("com.obvoria"))
            return "UA-XXXXXXXX-15";
        else if (packageName.equals("com.photofacerfull"))
            return "UA-XXXXXXXX-14";
        return null;
    }

    public static void sendEvent(String eventCategory, String eventAction, String eventLabel) {
        if (AppConfig.analyticsEnabled && tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(eventCategory)
                    .setAction(eventAction)
                    .setLabel(eventLabel)
                    .build());
        }
    }

    public static void sendTiming(String timingCategory, long timingIntervalInMilliseconds, String timingName, String timingLabel) {
        if (AppConfig.analyticsEnabled && tracker != null) {
            tracker.send(new HitBuilders.TimingBuilder()
                    .setCategory(timingCategory)
                    .setValue(timingIntervalInMilliseconds)
                    .setVariable(timingName)
                    .setLabel(timingLabel)
                    .build());
        }
    }

    public static void init(Application application) {

        String trackingId = getTrackingId(application);

        // Nothing here sets analyticsEnabled back to true, so once it is cleared, later init calls
        // do nothing.
        if (trackingId == null || AppConfig.sdkVersion < 9)
            AppConfig.analyticsEnabled = false;

        if (AppConfig.analyticsEnabled) {
            // Set up a tracker to collect data
            analytics = GoogleAnalytics.getInstance(application);
            // The value is in seconds, so queued hits are dispatched every 30 minutes.
            analytics.setLocalDispatchPeriod(1800);
            // Clears any earlier opt-out, so calling ensureInitialized after optOut turns
            // reporting back on while analytics is still enabled.
            analytics.setAppOptOut(false);
            analytics.setDryRun(false);

            if (AppConfig.verboseLogging)
                analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            tracker = analytics.newTracker(trackingId);

            // Anonymize reporting
            tracker.setAnonymizeIp(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }

    }

    /**
     * Gets the instance even if init never ran, so opt-out can be set with no tracker present.
     */
    public static void optOut(Application application){
        if (analytics == null)
            analytics = GoogleAnalytics.getInstance(application);
        if (analytics != null)
            analytics.setAppOptOut(true);
    }

    public static void ensureInitialized(Application application){
        if(analytics == null || tracker == null || analytics.getAppOptOut())
            init(application);
    }

}
