/*
 * Hides the photo dialog's status row and puts the dialog back in its start state, passing true to
 * both updateLayout and onStateChanged.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import com.obvotra.components.utils.AppUtils;

class PickPhotoStartRunnable implements Runnable {
    final PickPhotoDialogAbs owner;

    PickPhotoStartRunnable(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.videoStatusView.setVisibility(View.GONE);
        // In PREVIEW_MODE previewMode is switched off here; the progress, done and error runnables
        // switch it back on.
        if (PickPhotoDialogAbs.mode == PickPhotoMode.PREVIEW_MODE) {
            this.owner.previewMode = false;
        }

        this.owner.updateLayout(true);
        this.owner.onStateChanged(true);
        AppUtils.logDebug("PickPhotoDialogAbs", "onCreateProcess");
    }
}
