/*
 * Shows the current server-assigned aid as a long toast; registerOnServer posts it to the UI
 * thread in debug mode.
 */
package com.obvotra.components.notifications;

import android.content.Context;
import android.widget.Toast;

class ToastAidRunnable implements Runnable {
    private final Context context;

    ToastAidRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, "Registration aid " + GcmNotifications.aid, Toast.LENGTH_LONG)
                .show();
    }
}
