// Stand-in for Amazon Device Messaging development.ADMManifest: checks that the app's manifest
// declares a receiver extending ADMMessageReceiver, and throws when it does not.
package com.amazon.device.messaging.development;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amazon.device.messaging.ADMMessageReceiver;

public final class ADMManifest {
    private ADMManifest() {
    }

    public static void checkManifestAuthoredProperly(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS);
            // Only a receiver is checked here, while the ADM library's own check also requires the
            // manifest's ADM permissions.
            if (info.receivers != null)
                for (ActivityInfo receiver : info.receivers)
                    if (ADMMessageReceiver.class.isAssignableFrom(Class.forName(receiver.name, false,
                            context.getClassLoader())))
                        return;
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("ADM manifest check failed", e);
        }
        throw new IllegalStateException("The manifest declares no receiver extending ADMMessageReceiver.");
    }
}
