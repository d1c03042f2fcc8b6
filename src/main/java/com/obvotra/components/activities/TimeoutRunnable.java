/*
 * Handles a timed-out request. It shows a toast joining the short error and timeout strings,
 * appends to and displays the debug log, sends a timeout analytics event for the effect, then
 * shows the retry state.
 */
package com.obvotra.components.activities;

import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

class TimeoutRunnable implements Runnable {
    final ImageProcessActivity activity;

    TimeoutRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(StringIds.error_short) + " "+
                activity.getString(StringIds.timeout), Toast.LENGTH_SHORT).show();
        LogDialog.appendLog("Timeout Error");
        LogDialog.showLog("Debug Error", activity);
        GoogleAnalyticsHelper.sendEvent("image", "timeout", activity.effectId);

        activity.runOnUiThread(activity.showRetry);
    }
}
