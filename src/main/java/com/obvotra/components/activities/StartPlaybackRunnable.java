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
            // A thread that already runs is not started again (a second screen replays INITIALIZED).
            if (pb != null && pb.getState() == Thread.State.NEW) {
                pb.start();
            }
        }
    }
}
