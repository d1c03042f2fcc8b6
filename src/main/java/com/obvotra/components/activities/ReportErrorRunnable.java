/*
 * Reports an error on the UI thread: it sends an analytics event tagged with analyticsTag, shows a
 * log dialog when AppConfig.debugLeaks is set, and shows a toast for a non-empty message. It then
 * runs the activity's errorRunnable to switch the screen to its error state.
 */
package com.obvotra.components.activities;

import android.widget.Toast;

import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

class ReportErrorRunnable implements Runnable {
    final DoneVideoBaseActivity activity;
    private final String errorMessage;

    ReportErrorRunnable(DoneVideoBaseActivity activity, String errorMessage) {
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        GoogleAnalyticsHelper.sendEvent("video", "error", activity.analyticsTag);
        if (AppConfig.debugLeaks)
            LogDialog.showLog("Error!", activity);
        // A null message, as in onError(-1, null) from ProcessRunnable, gives no toast.
        if (errorMessage != null && !errorMessage.equals("")) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        }

        activity.errorRunnable.run();
    }
}
