/*
 * Runs on the UI thread when no render URL was found. ConnectionHelper reports the unavailable
 * server, then the retry state is shown directly.
 */
package com.obvotra.components.activities;

import com.obvotra.components.network.ConnectionHelper;

class RenderFailRunnable implements Runnable {
    final ImageProcessActivity activity;

    RenderFailRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConnectionHelper.handleServerUnavailable(activity);

        activity.showRetry.run();
    }
}
