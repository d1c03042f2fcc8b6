/*
 * Retry-button handler. When offline, it only shows the no-connection notice. Otherwise it hides
 * the retry and close buttons, marks processing, and runs either a download or server rendering
 * again.
 */
package com.obvotra.components.activities;

import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.network.ConnectionHelper;

class RetryClickListener implements View.OnClickListener {
    final ImageProcessActivity activity;

    RetryClickListener(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ConnectionHelper.isConnected(activity)) {
            ConnectionHelper.showNoConnection(activity);
        } else {

            activity.getRetryButton().setVisibility(View.GONE);
            activity.getCloseButton().setVisibility(View.GONE);


            // A non-null URL containing either fixed marker is downloaded again. Any other case,
            // including a null URL, reruns server rendering on a new thread.
            if (activity.imageUrl!=null && isAppUrl(activity.imageUrl)) {
               activity.getSupportActionBar().setTitle(activity.getString(StringIds.processing));
                activity.startProcessing();
                DownloadTask mDownload = new DownloadTask(activity);
                mDownload.execute(activity.imageUrl);
            }
            else {
                activity.getSupportActionBar().setTitle(activity.getString(StringIds.processing));
                activity.startProcessing();
                Thread mServerThread = new Thread(null, activity.serverRender, "selectServerThread");
                mServerThread.start();

            }
        }
    }

    /**
     * Case-sensitive substring match against two fixed markers.
     */
    private boolean isAppUrl(String imageUrl) {
        return imageUrl.contains("photomontager") || imageUrl.contains("zentevan");
    }
}
