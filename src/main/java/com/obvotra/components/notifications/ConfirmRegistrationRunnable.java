/*
 * Re-sends the static registration id to the server and records the confirmation locally when the
 * server finds it.
 */
package com.obvotra.components.notifications;

class ConfirmRegistrationRunnable implements Runnable {
    @Override
    public void run() {
        boolean regConfirmed = GcmNotifications.registerOnServer(GcmNotifications.appContext, GcmNotifications.regId);
        if (regConfirmed)
            GcmNotifications.markRegistrationConfirmed();
    }
}
