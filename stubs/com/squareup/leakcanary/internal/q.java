// Stand-in for LeakCanary 1.3's internal.LeakCanaryInternals.setEnabled (q): turns an app component
// on or off.
package com.squareup.leakcanary.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class q {
    private q() {
    }

    public static void a(Context context, Class componentClass, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, componentClass),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
