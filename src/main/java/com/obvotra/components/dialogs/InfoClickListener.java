/*
 * Shows the owning dialog's effect description as a long toast, centered on screen.
 */
package com.obvotra.components.dialogs;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.obvotra.components.utils.AppUtils;

class InfoClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    InfoClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO info");
        Toast toast = Toast.makeText(this.owner.getOwnerActivity(), this.owner.effectDescription, Toast.LENGTH_LONG);
        // Gravity CENTER with zero offsets places the toast in the middle of the screen, not at
        // the default bottom spot.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
