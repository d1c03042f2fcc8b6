/*
 * Reports a missing image with a short error toast and the debug log, then shows the retry state.
 * Unlike the other error handlers, it sends no analytics event.
 */
package com.obvotra.components.activities;

import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.LogDialog;

class ImageNotFoundRunnable implements Runnable {
    final ImageProcessActivity activity;

    ImageNotFoundRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity, activity.getString(StringIds.error_short), Toast.LENGTH_SHORT).show();
        LogDialog.appendLog("ImageNotFound Error");
        LogDialog.showLog("Debug Error", activity);

        activity.runOnUiThread(activity.showRetry);
    }
}
