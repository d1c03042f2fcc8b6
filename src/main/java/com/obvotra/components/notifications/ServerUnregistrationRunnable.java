/*
 * Removes the stored registration from the server on a background thread. The local id is cleared
 * whether or not the server confirms, and the unregistration flag is set only when it does.
 * appContext is set to null on every path.
 */
package com.obvotra.components.notifications;

import com.obvotra.components.utils.AppUtils;

class ServerUnregistrationRunnable implements Runnable {
    @Override
    public void run() {
        String regId = GcmNotifications.getStoredRegId(GcmNotifications.appContext);
        if (regId.equals(""))
        {
            AppUtils.logDebug("GCMNotifications", "4 mAppContext to null");
            GcmNotifications.appContext=null;
        }
        else {
            boolean unregConfirmed = GcmNotifications.unregisterFromServer(GcmNotifications.appContext, regId);
            GcmNotifications.clearRegistration(GcmNotifications.appContext);
            if (unregConfirmed)
                GcmNotifications.markUnregistrationConfirmed();
            AppUtils.logDebug("GCMNotifications", "5 mAppContext to null");
            GcmNotifications.appContext = null;
        }
    }
}
