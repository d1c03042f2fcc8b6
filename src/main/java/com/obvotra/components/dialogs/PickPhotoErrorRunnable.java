/*
 * Moves the photo dialog's status row to a failed state: spinner hidden, a delete icon shown, and
 * the short error text set. It mirrors PickPhotoDoneRunnable apart from the icon, the text and the
 * missing log call.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;

class PickPhotoErrorRunnable implements Runnable {
    final PickPhotoDialogAbs owner;

    PickPhotoErrorRunnable(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.videoStatusView.setVisibility(View.VISIBLE);
        this.owner.findViewById(ComponentViewIds.progress_video_status_pickphoto).setVisibility(View.GONE);
        // The delete drawable takes the place of the go icon used on success.
        this.owner.findViewById(ComponentViewIds.ok_video_status_pickphoto).setBackgroundResource(DrawableIds.delete);
        this.owner.findViewById(ComponentViewIds.ok_video_status_pickphoto).setVisibility(View.VISIBLE);
        ((TextView)this.owner.findViewById(ComponentViewIds.text1_pickphoto)).setText(StringIds.error_short);
        // As in the other status runnables, previewMode is forced true only in PREVIEW_MODE.
        if (PickPhotoDialogAbs.mode == PickPhotoMode.PREVIEW_MODE) {
            this.owner.previewMode = true;
        }

        // The layout is updated before observers are told of the state change, with false passed
        // to both.
        this.owner.updateLayout(false);
        this.owner.onStateChanged(false);
    }
}
