/*
 * Applies reflective tweaks only on Samsung devices whose AppConfig SDK level is KitKat or higher
 * but below Lollipop; on every other device both methods do nothing. changeZygoteResources writes
 * the application's resources into the static mResources field of ZygoteInit, and
 * changeViewConfiguration reads the static sConfigurations field of ViewConfiguration. Both
 * methods store the class they look up in the shared static loadedClass, so the method that runs
 * last leaves its class there.
 */
package com.obvotra.components.leakfixes;

import android.app.Application;
import android.os.Build;
import android.view.ViewConfiguration;

import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

/**
 * Works around a resource leak through Zygote on Samsung KitKat devices.
 */
public class ResourceFix {

    private static Class loadedClass;

    public static void changeZygoteResources(Application application) {
        AppUtils.logDebug("ZygoteResourceChange", "manuf "+Build.MANUFACTURER);

        if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && AppConfig.sdkVersion >= Build.VERSION_CODES.KITKAT
                && AppConfig.sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            // A missing class is only logged here; the next try block still runs, and any
            // exception it throws is caught and logged as well.
            try {
                // Load ZygoteInit class.
                loadedClass = Class.forName("com.android.internal.os.ZygoteInit");
            } catch (ClassNotFoundException e) {
                AppUtils.logDebug("ZygoteResourceChange", "Not found zygote");
            }

            try {
                // Point ZygoteInit's mResources at the application's resources.
                loadedClass.getField("mResources").set(null, application
                        .getApplicationContext().getResources());
            } catch (Exception e) {
                AppUtils.logErrorWithThrowable("ZygoteResourceChange", "Failed to change mResources ", e);
            }
        }
    }

    public static void changeViewConfiguration(Application application) {
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && AppConfig.sdkVersion >= Build.VERSION_CODES.KITKAT && AppConfig.sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            try {
                loadedClass = Class.forName("android.view.ViewConfiguration");
            } catch (ClassNotFoundException e) {
                AppUtils.logDebug("ZygoteResourceChange", "Not found viewconfiguration");
            }

            // Reflection errors from reading sConfigurations are caught and logged rather than
            // thrown.
            try {
                ViewConfiguration mConfigurations = (ViewConfiguration)
                        loadedClass.getField("sConfigurations").get(null);
            } catch (Exception e) {
                AppUtils.logErrorWithThrowable("ZygoteResourceChange", "Failed to change sConfigurations ", e);
            }

        }

    }

}
