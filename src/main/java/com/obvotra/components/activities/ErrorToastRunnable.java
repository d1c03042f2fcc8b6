/*
 * Shows a short error toast and then hands control to the activity's errorRunnable on the UI
 * thread.
 */
package com.obvotra.components.activities;

import android.widget.Toast;

import com.obvotra.components.StringIds;

class ErrorToastRunnable implements Runnable {
    final DoneVideoBaseActivity activity;

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(StringIds.error_short), Toast.LENGTH_SHORT).show();
        // runOnUiThread runs errorRunnable at once if already on the UI thread, otherwise it
        // queues it there.
        activity.runOnUiThread(activity.errorRunnable);
    }

    ErrorToastRunnable(DoneVideoBaseActivity done) {
        activity = done;
    }
}
