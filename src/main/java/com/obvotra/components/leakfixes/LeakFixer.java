package com.obvotra.components.leakfixes;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Entry point of the leak fixes: the Samsung KitKat resource fix and the input method manager
 * focus fix. Each is applied once per process, whichever entry point runs first.
 */
public class LeakFixer {

    /**
     * Guarded by the class lock of the synchronized methods. The flag is set before the work runs,
     * so a fix that throws is never retried.
     */
    private static boolean fixesApplied;
    private static boolean lifecycleFixesApplied;

    public static void install(Application application) {
        // Each method checks its own flag, so calling install again, or calling the methods
        // separately, applies nothing twice.
        applyFixes(application);
        applyLifecycleFixes(application);
    }

    public static synchronized void applyFixes(Application application) {
        if (fixesApplied)
            return;
        fixesApplied = true;
        ResourceFix.changeZygoteResources(application);
        ResourceFix.changeViewConfiguration(application);
    }

    /**
     * Registers FocusLeakFix; the input method manager keeps the last focused view of a finished
     * activity only from KitKat up to Marshmallow, so other versions are left alone.
     */
    public static synchronized void applyLifecycleFixes(Application application) {
        if (lifecycleFixesApplied)
            return;
        lifecycleFixesApplied = true;
        // The flag is already set at this point, so versions outside this range never check again.
        if (AppConfig.sdkVersion < Build.VERSION_CODES.KITKAT || AppConfig.sdkVersion > Build.VERSION_CODES.M)
            return;
        InputMethodManager inputMethodManager =
                (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // These are framework members looked up by name. If any one is missing, the whole fix
            // is skipped and logged, and nothing is registered.
            Field servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);
            Field nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
            nextServedViewField.setAccessible(true);
            Method finishInputMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputMethod.setAccessible(true);
            application.registerActivityLifecycleCallbacks(new FocusLeakFix(inputMethodManager,
                    servedViewField, nextServedViewField, finishInputMethod));
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable("LeakFixer", "input method manager fix not applied", e);
        }
    }
}
