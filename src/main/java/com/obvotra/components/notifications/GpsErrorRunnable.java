/*
 * Carries a context and a Play Services result code to the UI thread, where it shows the error
 * dialog.
 */
package com.obvotra.components.notifications;

import android.content.Context;

class GpsErrorRunnable implements Runnable {
    private final Context context;
    private final int errorCode;

    GpsErrorRunnable(Context context, int resultCode) {
        this.context = context;
        errorCode = resultCode;
    }

    @Override
    public void run() {
        GcmNotifications.showGpsErrorDialog(context, errorCode);
    }
}
