/*
 * Go button handler for PickPhotoDialog; it calls goWithoutVideo, so the DoneVideo branch of go is
 * never taken.
 */
package com.obvoria;

import android.view.View;

class PreviewGoClickListener implements View.OnClickListener {

    final PickPhotoDialog dialog;

    PreviewGoClickListener(PickPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.goWithoutVideo();
    }
}
