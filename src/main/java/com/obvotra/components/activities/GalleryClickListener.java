/*
 * Starts an ACTION_PICK for images on behalf of PickPhotoActivity, so the pick result is delivered
 * to that activity with request code 0. When no app can handle the intent, it logs the exception
 * and shows a long toast joining the select_error and no_gallery_detected strings with a space.
 */
package com.obvotra.components.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

/**
 * Starts an image pick from the gallery; the result comes back as request 0 (as the dialog's
 * dialogs.GalleryClickListener does for PickPhotoDialogAbs).
 */
class GalleryClickListener implements View.OnClickListener {
    final PickPhotoActivity activity;

    GalleryClickListener(PickPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            // startActivityForResult throws ActivityNotFoundException when nothing can handle the
            // intent, which is caught below, and no result is delivered then.
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            // The failure is logged under the tag PickPhoto along with the exception, before the
            // user is told.
            AppUtils.logErrorWithThrowable("PickPhoto", "ERROR", e);
            Toast.makeText(activity, activity.getString(StringIds.select_error) + " "
                    + activity.getString(StringIds.no_gallery_detected), Toast.LENGTH_LONG).show();
        }
    }
}
