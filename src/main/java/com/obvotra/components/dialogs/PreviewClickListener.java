package com.obvotra.components.dialogs;

import android.view.View;

/**
 * Opens the preview; showPreview gets true on every click.
 */
class PreviewClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    PreviewClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.updateLayout(true);
    }
}
