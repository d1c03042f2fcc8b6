/*
 * Runs on the UI thread after a configuration change; only an activity that is not prepared is
 * released and reinitialized, and a prepared one is left as is.
 */
package com.obvotra.components.activities;

class ReinitializeRunnable implements Runnable {
    final VideoRelayoutRunnable parentRunnable;

    ReinitializeRunnable(VideoRelayoutRunnable parentRunnable) {
        this.parentRunnable = parentRunnable;
    }

    @Override
    public void run() {
        // if it is not prepared, redo the layout
        if (!parentRunnable.activity.isPrepared()) {
            parentRunnable.activity.releaseResources();
            parentRunnable.activity.reinitialize();
        }
    }
}
