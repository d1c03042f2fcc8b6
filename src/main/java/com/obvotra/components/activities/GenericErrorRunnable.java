/*
 * Reports an unspecified processing failure. It shows a short error toast, appends to and displays
 * the debug log, sends an analytics error event for the effect, then switches to the retry state.
 */
package com.obvotra.components.activities;

import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

class GenericErrorRunnable implements Runnable {
    final ImageProcessActivity activity;

    GenericErrorRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(StringIds.error_short), Toast.LENGTH_SHORT).show();
        LogDialog.appendLog("Generic Error");
        LogDialog.showLog("Debug Error", activity);
        GoogleAnalyticsHelper.sendEvent("image", "error", activity.effectId);

        activity.runOnUiThread(activity.showRetry);
    }
}
