/*
 * Runs on the UI thread after a configuration change. When isLoaded reports false, it resets the
 * subclass state and starts loading again.
 */
package com.obvotra.components.activities;

class ProcessCheckRunnable implements Runnable{
    final ConfigChangeRunnable parentRunnable;

    ProcessCheckRunnable(ConfigChangeRunnable parent) {
        parentRunnable = parent;
    }

    @Override
    public void run() {
        if (!parentRunnable.activity.isLoaded()) {

            parentRunnable.activity.resetState();
            parentRunnable.activity.startLoading();
        }
    }
}
