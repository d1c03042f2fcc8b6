/*
 * Handles a lost connection. It shows the no-internet toast, appends to and displays the debug
 * log, sends a no_internet analytics event for the effect, then puts the screen into the retry
 * state.
 */
package com.obvotra.components.activities;

import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

class NoInternetRunnable implements Runnable {
    final ImageProcessActivity activity;

    NoInternetRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(StringIds.error_internet), Toast.LENGTH_SHORT).show();
        LogDialog.appendLog("NoInternet Error");
        LogDialog.showLog("Debug Error", activity);
        GoogleAnalyticsHelper.sendEvent("image", "no_internet", activity.effectId);

        activity.runOnUiThread(activity.showRetry);
    }
}
