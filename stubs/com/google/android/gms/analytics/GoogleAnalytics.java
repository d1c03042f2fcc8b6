// Stand-in for Google Analytics (Play services) GoogleAnalytics: one instance per process holding the
// opt-out, dry-run, dispatch period and log level; its trackers write hits to the log only.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class GoogleAnalytics {
    static final String TAG = "GAv4";
    private static GoogleAnalytics instance;

    private boolean appOptOut;
    private boolean dryRun;
    private int localDispatchPeriod = 1800;
    private int logLevel = Logger.LogLevel.WARNING;
    private final Logger logger = new Logger() {
        @Override
        public void setLogLevel(int level) {
            logLevel = level;
        }
    };

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** Hits are dropped when opted out; otherwise they are logged (there is no analytics server). */
    void dispatch(String trackingId, Map<String, String> hit) {
        if (appOptOut)
            return;
        if (logLevel <= Logger.LogLevel.INFO)
            Log.i(TAG, (dryRun ? "dry run " : "") + "hit " + trackingId + " " + hit
                    + " (dispatch period " + localDispatchPeriod + " s)");
    }
}
