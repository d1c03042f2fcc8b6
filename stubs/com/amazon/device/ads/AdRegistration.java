// Stand-in for Amazon Mobile Ads AdRegistration: keeps the app key and the testing/logging flags.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    static String appKey;
    static boolean testing;
    static boolean logging;
    static boolean registered;

    private AdRegistration() {
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void setAppKey(String key) {
        if (key == null)
            throw new IllegalArgumentException("Application Key must not be null.");
        appKey = key;
    }

    public static void registerApp(Context context) {
        // This stub ignores the context and only records whether a key was set.
        registered = appKey != null;
    }
}
