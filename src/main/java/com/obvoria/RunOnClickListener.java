/*
 * Lets any Runnable, such as PickAudioRunnable, serve as a click handler by running it on each
 * click.
 */
package com.obvoria;

import android.view.View;

/**
 * Runnable executor Click Listener
 *
 */
class RunOnClickListener implements View.OnClickListener {
    final Options options;
    private final Runnable action;

    RunOnClickListener(Options options, Runnable action) {
        this.options = options;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
