/*
 * Posted by onConfigurationChanged after a delay, it passes ReinitializeRunnable to runOnUiThread;
 * that runnable reaches the activity through this object.
 */
package com.obvotra.components.activities;

class VideoRelayoutRunnable implements Runnable {
    final DoneVideoBaseActivity activity;

    VideoRelayoutRunnable(DoneVideoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ReinitializeRunnable(this));
    }
}
