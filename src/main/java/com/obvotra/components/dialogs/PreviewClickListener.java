package com.obvotra.components.dialogs;

import android.view.View;

/**
 * The video status row: opens the job's screen, the dialog's go with over=true.
 */
class PreviewClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    PreviewClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.go(true);
    }
}
