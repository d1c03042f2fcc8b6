/*
 * Saves the dialog's current photo as a uniquely named jpg in a folder named after the app under
 * the public Pictures directory. The saved copy then becomes the dialog's selection. While a
 * download runs, a click only shows a wait toast.
 */
package com.obvotra.components.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.MaskEntry;
import com.obvotra.components.utils.MaskManager;

import java.io.File;

class SaveClickListener implements View.OnClickListener {
    final PickPhotoDialogAbs dialog;

    SaveClickListener(PickPhotoDialogAbs dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO save");
        if (dialog.downloading) {
            dialog.showDownloadingToast();
        } else {
            AppUtils.logDebug("PickPhotoDialogAbs", "select_photo_url: " + dialog.selectedPhotoUrl);
            String name = AppUtils.getAppDisplayName(dialog.getOwnerActivity().getPackageName());
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            path += "/" + name;
            String fileName = MediaSaver.getUniqueFileName(dialog.getContext(), path, name, "jpg");
            AppUtils.logDebug("PickPhotoDialogAbs", "path: " + path);
            AppUtils.logDebug("PickPhotoDialogAbs", "fileName: " + fileName);
            // Splits the path at the last slash. For example, /cache/img.jpg gives /cache/ and
            // img.jpg. A path without a slash gives an empty directory and the whole string as the
            // name.
            String cachepath = dialog.selectedPhotoUrl.substring(0, dialog.selectedPhotoUrl.lastIndexOf("/") + 1);
            String cachefileName = dialog.selectedPhotoUrl.substring(dialog.selectedPhotoUrl.lastIndexOf("/") + 1);
            AppUtils.logDebug("PickPhotoDialogAbs", "cachepath: " + cachepath);
            AppUtils.logDebug("PickPhotoDialogAbs", "cachefileName: " + cachefileName);
            // Only a successful copy disables the button and continues; on failure the button
            // stays enabled.
            if(MediaSaver.copyToGallery(dialog.getContext(), cachepath, cachefileName, path, fileName, true)){
                dialog.saveButton.setEnabled(false);
                PickPhotoDialogAbs.saveHidden = true;

                Intent data = new Intent();
                data.setData(Uri.fromFile(new File(path + "/" + fileName)));
                // A mask registered for the old path is registered again for the saved file with
                // the same index, area path and rectangle, so it can be found under the new path.
                MaskEntry m = MaskManager.getInstance(dialog.getContext()).findMask(dialog.selectedPhotoUrl);
                AppUtils.logDebug("PickPhotoDialogAbs", "Mask m: " + m);
                if(m != null){
                    MaskManager.getInstance(dialog.getContext()).addMask(m.index, path + "/" + fileName, "", m.areaPath, m.minRect);
                }
                // The file URI takes the local-path branch of the gallery handler. That branch
                // selects the saved copy and hides the save button again.
                dialog.handleGalleryResult(data);
            }
        }
    }
}
