/*
 * Puts the screen into its error state on the UI thread. It sets the error title, makes the retry
 * and close buttons visible, resets the progress to 0 and hides it, and marks processing finished
 * so the user can retry or leave.
 */
package com.obvotra.components.activities;

import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

class ShowRetryRunnable implements Runnable {
    final ImageProcessActivity activity;

    ShowRetryRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.logError("Go", "Showing retry button");
        activity.getSupportActionBar().setTitle(StringIds.error_short);
        activity.getRetryButton().setVisibility(View.VISIBLE);
        activity.getCloseButton().setVisibility(View.VISIBLE);
        activity.getProgressBar().setProgress(0);
        activity.getProgressBar().setVisibility(View.GONE);
        activity.finishProcessing();
    }
}
