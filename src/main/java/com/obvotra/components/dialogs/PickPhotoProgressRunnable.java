/*
 * Puts the photo dialog's status row into a busy state: the spinner is shown, the result icon is
 * hidden, and the text reads either processing or uploading. It then sets preview mode where that
 * applies and refreshes the layout.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

class PickPhotoProgressRunnable implements Runnable {
    /**
     * When true the row reads processing; when false it reads uploading.
     */
    private final boolean processing;
    final PickPhotoDialogAbs owner;

    PickPhotoProgressRunnable(PickPhotoDialogAbs owner, boolean processing) {
        this.owner = owner;
        this.processing = processing;
    }

    @Override
    public void run() {
        this.owner.videoStatusView.setVisibility(View.VISIBLE);
        // Showing the spinner and hiding the icon undoes whatever a previous done or error run
        // left on screen.
        this.owner.findViewById(ComponentViewIds.progress_video_status_pickphoto).setVisibility(View.VISIBLE);
        this.owner.findViewById(ComponentViewIds.ok_video_status_pickphoto).setVisibility(View.GONE);
        if (this.processing) {
            ((TextView)this.owner.findViewById(ComponentViewIds.text1_pickphoto)).setText(StringIds.processing);
        } else {
            ((TextView)this.owner.findViewById(ComponentViewIds.text1_pickphoto)).setText(StringIds.uploading_state);
        }

        // In PREVIEW_MODE the busy state also turns previewMode on.
        if (PickPhotoDialogAbs.mode == PickPhotoMode.PREVIEW_MODE) {
            this.owner.previewMode = true;
        }

        // false is passed to both calls, as in done and error, unlike the start runnable.
        this.owner.updateLayout(false);
        this.owner.onStateChanged(false);
        AppUtils.logDebug("PickPhotoDialogAbs", "PROGRES");
    }
}
