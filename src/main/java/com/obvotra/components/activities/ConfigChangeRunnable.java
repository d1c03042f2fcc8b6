/*
 * Moves onto the activity's UI thread and hands off to ProcessCheckRunnable, which may restart
 * loading after a configuration change.
 */
package com.obvotra.components.activities;

class ConfigChangeRunnable implements Runnable {
    final ImageProcessActivity activity;

    ConfigChangeRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ProcessCheckRunnable(this));
    }
}
