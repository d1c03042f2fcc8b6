package com.obvotra.components.activities;

/**
 * Starts the shared background thread; local mode has nothing to start.
 */
class StartPlaybackRunnable implements Runnable {
    final DoneVideoBaseActivity activity;

    StartPlaybackRunnable(DoneVideoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.localCreation) {
            ProgressBackgroundThread pb = ProgressBackgroundThread.getInstance();
            if (pb != null) {
                pb.start();
            }
        }
    }
}
