/*
 * Starts processing when the user taps the action: it hides both buttons. For server-side creation
 * it checks connectivity and, if it can, keeps the progress thread's video URL before stopping
 * that thread. It then sets the processing title, rebuilds the views, shows the progress bar and
 * calls onCreateProcess.
 */
package com.obvotra.components.activities;

import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.network.ConnectionHelper;

class ProcessClickListener implements View.OnClickListener {

    final DoneVideoBaseActivity activity;

    ProcessClickListener(DoneVideoBaseActivity done) {
        activity = done;
    }

    public void onClick(View view) {
        activity.getPrimaryButton().setVisibility(View.GONE);
        activity.getSecondaryButton().setVisibility(View.GONE);
        if (!activity.localCreation) {
            // Without a connection, the no-connection message is shown and errorRunnable restores
            // the error state; onCreateProcess is not reached.
            if (!ConnectionHelper.isConnected(activity)) {
                ConnectionHelper.showNoConnection(activity);
                activity.errorRunnable.run();
                return;
            }

            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            if (thread != null) {
                // Only a URL containing photomontager is copied into uploadedUrl; for any other
                // URL, uploadedUrl keeps its previous value.
                if (isPhotomontagerUrl(thread.videoUrl)) {
                    activity.uploadedUrl = new String(thread.videoUrl);
                }
                thread.kill();
            }
        }
        activity.getSupportActionBar().setTitle(StringIds.processing);
        activity.setupViews();
        activity.getProgressBar().setVisibility(View.VISIBLE);
        activity.onCreateProcess();
    }

    private boolean isPhotomontagerUrl(String url) {
        // A null URL counts as not matching.
        return url != null && url.contains("photomontager");
    }
}
