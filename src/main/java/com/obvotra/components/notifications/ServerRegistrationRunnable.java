package com.obvotra.components.notifications;

import com.obvotra.components.utils.AppUtils;

class ServerRegistrationRunnable implements Runnable {
    @Override
    public void run() {
        // Depends on appContext having been set by the caller before this thread started.
        String regId = GcmNotifications.getStoredRegId(GcmNotifications.appContext);
        if (regId.equals("")) {
            GcmNotifications.registerWithGcm();
        } else {
            boolean regConfirmed = GcmNotifications.registerOnServer(GcmNotifications.appContext, regId);
            // This saves the local regId just read, which can differ from the static
            // GcmNotifications.regId if initialize has not loaded it.
            GcmNotifications.saveRegistration(GcmNotifications.appContext, regId);
            if (regConfirmed)
                GcmNotifications.markRegistrationConfirmed();

            AppUtils.logDebug("GCMNotifications", "3 mAppContext to null");
            GcmNotifications.appContext = null;
        }
    }
}
