/*
 * Opens the crop screen for the dialog's current photo. While a download is still running it only
 * shows the wait toast. Otherwise the dialog can add extras to the intent, and the result comes
 * back under request code 4, which handleActivityResult sends to its crop branch.
 */
package com.obvotra.components.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.activities.CropActivity;
import com.obvotra.components.utils.AppUtils;

import java.io.File;

class CropClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs dialog;

    CropClickListener(PickPhotoDialogAbs dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO CROP");
        if (dialog.isDownloading()) {
            dialog.showDownloadingToast();
        } else {
            Intent intent = new Intent(dialog.getOwnerActivity(), CropActivity.class);
            dialog.prepareIntent(intent);
            // selectedPhotoUrl is used here as a local file path and wrapped as a file URI.
            intent.setData(Uri.fromFile(new File(dialog.selectedPhotoUrl)));
            dialog.getOwnerActivity().startActivityForResult(intent, 4);
        }
    }
}
