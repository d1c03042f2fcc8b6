/*
 * Starts the system camera to capture a photo into a fresh temporary image URI, using request code
 * 1.
 */
package com.obvotra.components.dialogs;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

class CameraClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    CameraClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO CAM");
            // The target URI lives in a static field of PickPhotoDialogAbs, so it is shared by
            // every dialog instance rather than held by this listener.
            PickPhotoDialogAbs.selectedImageUri = AppUtils.getTempImageUri(this.owner.getOwnerActivity());
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra asks the camera app to write the full-size image to that URI.
            intent.putExtra("output", PickPhotoDialogAbs.selectedImageUri);
            // Code 1 keeps camera results apart from gallery (0) and social photo (2) results,
            // which the sibling listeners start on the same activity.
            this.owner.getOwnerActivity().startActivityForResult(intent, 1);
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable("PickPhotoDialogAbs", "error accesing camera", e);
            Toast.makeText(this.owner.getOwnerActivity(), StringIds.error_short, Toast.LENGTH_SHORT).show();
        }

    }
}
