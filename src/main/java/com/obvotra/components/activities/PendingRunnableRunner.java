/*
 * Runs the activity's errorRunnable on whichever thread executes this wrapper, so it can be posted
 * as its own task.
 */
package com.obvotra.components.activities;

class PendingRunnableRunner implements Runnable {

    final DoneVideoBaseActivity activity;
    
    PendingRunnableRunner(DoneVideoBaseActivity done) {
        activity = done;
    }
        
    @Override
    public void run() {
        activity.errorRunnable.run();
    }
}
