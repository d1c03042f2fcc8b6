/*
 * Moves the photo dialog's status row to its finished state: spinner hidden, a go icon shown, and
 * the done text set. The sibling error runnable follows the same steps with a delete icon and an
 * error text instead.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

class PickPhotoDoneRunnable implements Runnable {
    final PickPhotoDialogAbs owner;

    PickPhotoDoneRunnable(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.videoStatusView.setVisibility(View.VISIBLE);
        this.owner.findViewById(ComponentViewIds.progress_video_status_pickphoto).setVisibility(View.GONE);
        // The icon is set before it is made visible, so the old icon is never shown.
        this.owner.findViewById(ComponentViewIds.ok_video_status_pickphoto).setBackgroundResource(DrawableIds.drawer_menu_go);
        this.owner.findViewById(ComponentViewIds.ok_video_status_pickphoto).setVisibility(View.VISIBLE);
        ((TextView)this.owner.findViewById(ComponentViewIds.text1_pickphoto)).setText(StringIds.done);
        // previewMode is changed only in PREVIEW_MODE; in DESCRIPTION_MODE it keeps whatever value
        // it had.
        if (PickPhotoDialogAbs.mode == PickPhotoMode.PREVIEW_MODE) {
            this.owner.previewMode = true;
        }

        // false is passed to both calls, as in the error and progress runnables; only
        // PickPhotoStartRunnable passes true.
        this.owner.updateLayout(false);
        this.owner.onStateChanged(false);
        AppUtils.logDebug("PickPhotoDialogAbs", "DONE");
    }
}
