/*
 * Handles the back control: for server-side creation it stops any running progress thread and
 * closes the activity; for local creation it defers to the normal back handling.
 */
package com.obvotra.components.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final DoneVideoBaseActivity activity;

    BackClickListener(DoneVideoBaseActivity done) {
        activity = done;
    }

    public void onClick(View view) {
        // getInstance can return null when no progress thread exists, so kill is only called on a
        // real instance.
        if (!activity.localCreation) {
            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            if (thread != null)
                thread.kill();
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
}
