/*
 * Starts a new DownloadTask for the activity's current imageUrl. A new task is built on every run
 * because an AsyncTask instance can be executed only once.
 */
package com.obvotra.components.activities;

class DownloadStartRunnable implements Runnable {
    final ImageProcessActivity activity;

    DownloadStartRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        DownloadTask mDownload = new DownloadTask(this.activity);
        mDownload.execute(this.activity.imageUrl);
    }
}
