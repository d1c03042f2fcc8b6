/*
 * Handles the dialog's OK button. It fetches Play Services' resolution PendingIntent for the
 * stored result code and sends it, which takes the user to fix the problem. A cancelled intent is
 * ignored.
 */
package com.obvotra.components.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.GooglePlayServicesUtil;

class PlayServicesErrorListener implements DialogInterface.OnClickListener {
    private final int errorCode;
    private final Context context;

    PlayServicesErrorListener(int errorCode, Context context) {
        this.errorCode = errorCode;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            PendingIntent pendingIntent = GooglePlayServicesUtil.getErrorPendingIntent(errorCode, context, 9000);
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
        }
    }
}
