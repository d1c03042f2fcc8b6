/*
 * Logs the tap and opens the owning photo dialog's buttons panel, exactly as
 * TapToChangeClickListener does.
 */
package com.obvotra.components.dialogs;

import android.view.View;

import com.obvotra.components.utils.AppUtils;

class ChooseClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    ChooseClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO choose");
        this.owner.showButtonsPanel();
    }
}
