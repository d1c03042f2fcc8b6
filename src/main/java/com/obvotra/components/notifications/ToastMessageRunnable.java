/*
 * Shows a message as a long toast; registerOnServer posts it to the UI thread with the server's
 * error reply when verbose logging is on.
 */
package com.obvotra.components.notifications;

import android.content.Context;
import android.widget.Toast;

class ToastMessageRunnable implements Runnable {
    private final Context context;
    private final String message;

    ToastMessageRunnable(Context context, String msg) {
        this.context = context;
        message = msg;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG)
                .show();
    }
}
