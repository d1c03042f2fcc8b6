/*
 * Opens the SocialPhotos screen for a result on the owner's activity, so a photo can be picked
 * from there.
 */
package com.obvotra.components.dialogs;

import android.content.Intent;
import android.view.View;

import com.obvotra.components.facebook.SocialPhotos;
import com.obvotra.components.utils.AppUtils;

class FacebookClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    FacebookClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO FB");
        Intent intent = new Intent(this.owner.getOwnerActivity(), SocialPhotos.class);
        // Request code 2 separates this result from gallery (0) and camera (1) picks.
        this.owner.getOwnerActivity().startActivityForResult(intent, 2);
    }
}
