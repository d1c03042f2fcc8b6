/*
 * Asks the system to pick an image from the internal-storage image collection, using request code
 * 0, and shows a long toast when no app can handle the request.
 */
package com.obvotra.components.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

class GalleryClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs owner;

    GalleryClickListener(PickPhotoDialogAbs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO AL BUTTOM GALLERY");
        // PICK is aimed at MediaStore's internal content URI, not the external one.
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");

        try {
            this.owner.getOwnerActivity().startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            AppUtils.logErrorWithThrowable("PickPhotoDialogAbs", "ERROR", e);
            Toast.makeText(this.owner.getContext(), this.owner.getContext().getString(StringIds.select_error) + " " + this.owner.getContext().getString(StringIds.no_gallery_detected), Toast.LENGTH_LONG).show();
        }

    }
}
