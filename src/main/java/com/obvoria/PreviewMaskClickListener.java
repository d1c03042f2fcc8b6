/*
 * Mask button handler for PickPhotoDialog; it opens the painter directly, without the photo check
 * that go performs.
 */
package com.obvoria;

import android.view.View;

class PreviewMaskClickListener implements View.OnClickListener {

    final PickPhotoDialog dialog;

    PreviewMaskClickListener(PickPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openMaskPainter();
    }
}
