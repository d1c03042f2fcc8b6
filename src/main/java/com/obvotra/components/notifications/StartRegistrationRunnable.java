/*
 * Starts GCM registration; initialize posts it to the UI thread.
 */
package com.obvotra.components.notifications;

class StartRegistrationRunnable implements Runnable {
    @Override
    public void run() {
        GcmNotifications.registerWithGcm();
    }
}
