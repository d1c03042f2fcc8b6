/*
 * Logs the tap and opens the owning photo dialog's buttons panel, the same action
 * ChooseClickListener performs.
 */
package com.obvotra.components.dialogs;

import android.view.View;

import com.obvotra.components.utils.AppUtils;

class TapToChangeClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    TapToChangeClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO taptochange");
        this.owner.showButtonsPanel();
    }
}
