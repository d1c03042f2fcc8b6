/*
 * Starts ADM registration only when the ADM library can be loaded at runtime. It first checks the
 * app manifest, then registers only if no registration id is stored yet. startRegister is
 * asynchronous, so the id arrives later through the receiver and handler.
 */
package com.obvotra.components.notificationsAmazon;

import android.content.Context;

import com.amazon.device.messaging.ADM;
import com.amazon.device.messaging.development.ADMManifest;
import com.obvotra.components.utils.AppUtils;

public class ADMRegistration {

    private static String logTag = "ADMNotifications";
    public static void registerDevice(Context context )
    {

        if (isAdmAvailable()){
            AppUtils.logDebug(logTag, "ADM available.");

            AppUtils.logDebug(logTag, "Checking Manifest.");
            ADMManifest.checkManifestAuthoredProperly(context);

            final ADM adm = new ADM(context);
            // An existing registration id skips registration entirely.
            if (adm.getRegistrationId() == null) {
                AppUtils.logDebug(logTag, "Registering device.");
                adm.startRegister();
                // Right after startRegister the id is normally still null, so this branch usually
                // logs a null value.
                if (adm.getRegistrationId() == null){
                    AppUtils.logDebug(logTag, "REG_ID "+adm.getRegistrationId());
                }
            }

        }
    }

    /**
     * Returns true only when the ADM class is found by name; a ClassNotFoundException leaves the
     * result false.
     */
    public static Boolean isAdmAvailable(){
        Boolean isAvailable = false;
        try {
            Class.forName("com.amazon.device.messaging.ADM");
            isAvailable = true;
        } catch (ClassNotFoundException e) {}

        return isAvailable;
    }
}
