/*
 * Sets up analytics, networking, leak detection and leak workarounds when the process starts, and
 * reacts to memory pressure by logging memory stats and shrinking the image loader's memory use. A
 * static flag records whether the app is active; other code sets and reads it through the static
 * accessors. The leak watcher is installed in onCreate when AppConfig.debugLeaks is on, or lazily
 * on the first getRefWatcher call if the flag is turned on later.
 */
package com.obvotra.components.activities;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;

import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.leakfixes.LeakFixer;
import com.obvotra.components.cache.MemoryUtils;
import com.obvotra.components.network.OkHttpStack;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;
import com.squareup.leakcanary.AndroidExcludedRefs;
import com.squareup.leakcanary.DisplayLeakService;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class MLApplication extends Application {

    //indica si esta appup and running
    private static boolean active;

    /**
     * Stays null while leak debugging is off; otherwise it is set by onCreate or by the first
     * getRefWatcher call.
     */
    private RefWatcher refWatcher;

    /**
     * Returns null whenever AppConfig.debugLeaks is false, even if a watcher was installed
     * earlier. The context's application context is cast to MLApplication, so a context from any
     * other Application class throws ClassCastException.
     */
    public static RefWatcher getRefWatcher(Context context) {
        if (!AppConfig.debugLeaks) return null;
        MLApplication application = (MLApplication) context.getApplicationContext();
        // The leaks flag can be turned on after the start (debug settings): install then.
        if (application.refWatcher == null)
            application.refWatcher = LeakCanary.install(application, DisplayLeakService.class,
                    AndroidExcludedRefs.createAppDefaults().build());
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GoogleAnalyticsHelper.init(this);
        // The "send app usage" choice of the settings holds from each start on.
        if (!android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sendappusageoption", true))
            GoogleAnalyticsHelper.optOut(this);
        //initialize networking with an OkHttp-backed stack
        if (AppConfig.sdkVersion>8) {
            // Runs only when AppConfig.sdkVersion is above 8; on older versions no request queue
            // is built here.
            com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext(),
                new OkHttpStack(
                        new com.squareup.okhttp.OkHttpClient()));
        }

        // Installing here at start means a later getRefWatcher call finds the field set and
        // returns this watcher without installing another.
        if (AppConfig.debugLeaks) {
            refWatcher = LeakCanary.install(this, DisplayLeakService.class,
                    AndroidExcludedRefs.createAppDefaults().build());
        }

        // Both leak workarounds run on every start, whether or not the leak debug flag is on, and
        // only after leak detection has been set up.
        LeakFixer.applyFixes(this);
        LeakFixer.applyLifecycleFixes(this);
    }

    public static void setActive(boolean active) {
        MLApplication.active = active;
    }

    public static boolean getActive() {
        return active;
    }

    @Override
    public void onLowMemory() {
        AppUtils.logError("MLApplication", "LOOOOOOOOOOOOWWWWWWWWWWWWWWWWW MEMORY!!!!!!!!!!!!!!!!!!!");
        MemoryUtils.logMemoryStats(this.getApplicationContext());
        // Apart from logging, this is the step that frees memory before the superclass handler
        // runs.
        ImageLoader.clearMemoryCache(this.getApplicationContext());
        super.onLowMemory();
    }

    @Override
    @SuppressLint("NewApi")
    public void onTrimMemory(int level) {
        MemoryUtils.logMemoryStats(this.getApplicationContext());
        // The image loader gets the raw trim level on every SDK version, before the version check
        // and the per-level logging.
        ImageLoader.setMemoryCategory(this.getApplicationContext(),level);
        AppUtils.logError("MLApplication", "TRIM MEMORY!!!!!!!!!!!!!!!!!!!");
        // ComponentCallbacks2 and the superclass onTrimMemory exist only from API 14, which the
        // NewApi suppression relies on. Below that, only the stats and the image loader steps run.
        if (AppConfig.sdkVersion >= 14) {
            // Each known level only writes its own log line; a level not listed matches no case
            // and adds no log.
            switch (level) {
                case (ComponentCallbacks2.TRIM_MEMORY_BACKGROUND):
                    AppUtils.logError("MLApplication", "TRIM_MEMORY_BACKGROUND!!!!!!!!!!!!!!!!!!!");
                    break;
                case (ComponentCallbacks2.TRIM_MEMORY_COMPLETE):
                    AppUtils.logError("MLApplication", "TRIM_MEMORY_COMPLETE!!!!!!!!!!!!!!!!!!!");
                    break;
                case (ComponentCallbacks2.TRIM_MEMORY_MODERATE):
                    AppUtils.logError("MLApplication", "TRIM_MEMORY_MODERATE!!!!!!!!!!!!!!!!!!!");
                    break;
                case (ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL):
                    AppUtils.logError("MLApplication", "TRIM_MEMORY_RUNNING_CRITICAL!!!!!!!!!!!!!!!!!!!");
                    break;
                case (ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW):
                    AppUtils.logError("MLApplication", "TRIM_MEMORY_RUNNING_LOW!!!!!!!!!!!!!!!!!!!");
                    break;
                case (ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE):
                    AppUtils.logError("MLApplication", "TRIM_MEMORY_RUNNING_MODERATE!!!!!!!!!!!!!!!!!!!");
                    break;
                case (ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN):
                    AppUtils.logError("MLApplication", "TRIM_MEMORY_UI_HIDDEN!!!!!!!!!!!!!!!!!!!");
                    break;

            }
            // Sits inside the version check, so the superclass handler is called only on API 14
            // and up.
            super.onTrimMemory(level);
        }
    }

}
