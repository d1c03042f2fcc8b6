/*
 * Cancels the process-wide ProgressBackgroundThread, if one is registered, then clears the
 * registration; the owner dialog is kept but not used here.
 */
package com.obvotra.components.dialogs;

import android.view.View;

import com.obvotra.components.activities.ProgressBackgroundThread;

class ActivityDismissClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    ActivityDismissClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
        if (thread != null) {
            thread.cancel();
            // Clearing the shared instance means a repeat click finds null and does nothing.
            ProgressBackgroundThread.setInstance((ProgressBackgroundThread)null);
        }

    }
}
