package com.obvotra.components.dialogs;

import android.view.View;
import android.widget.Toast;

import com.obvotra.components.utils.AppUtils;

/**
 * Shows the effect description in a long toast (duration 1) centred on screen.
 */
class InfoClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    InfoClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO info");
        Toast toast = Toast.makeText(this.owner.getOwnerActivity(), this.owner.effectDescription, 1);
        // 17 is Gravity.CENTER, with no x or y offset.
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
