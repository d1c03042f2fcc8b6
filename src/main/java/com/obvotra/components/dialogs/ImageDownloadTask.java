/*
 * Copies a chosen image URI into a local file on a background thread, then updates the owning
 * photo dialog on the UI thread. On success onPostExecute runs; a failed copy cancels the task so
 * onCancelled runs instead. Both paths clear the owner's downloading flag, and both hide the
 * preview spinner, though the failure path hides it only while the preview panel is visible.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.image.ImageUtils;
import com.obvotra.components.utils.AppUtils;

class ImageDownloadTask extends AsyncTask<Void, Void, Void> {
    final PickPhotoDialogAbs owner;
    private Uri imageUri;
    private String savedPath;

    public ImageDownloadTask(PickPhotoDialogAbs owner, Uri imageUri, String savedPath) {
        this.owner = owner;
        this.imageUri = imageUri;
        this.savedPath = savedPath;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The URI is passed as its string form; the copy returns whether it succeeded.
        if (ImageUtils.copyImageToFile(this.owner.getContext(), this.imageUri.toString(), this.savedPath)) {
            AppUtils.logDebug("PickPhotoDialogAbs", "Downloaded");
        } else {
            AppUtils.logDebug("PickPhotoDialogAbs", "Not downloaded");
            // Cancelling from inside doInBackground makes AsyncTask call onCancelled instead of
            // onPostExecute once this method returns.
            this.cancel(true);
        }

        return null;
    }

    @Override
    protected void onCancelled(Void result) {
        // The path is reset to an empty string, not null, so the owner is left with no selected
        // photo.
        this.owner.downloading = false;
        this.owner.selectedPhotoUrl = "";
        Toast.makeText(this.owner.getContext(), this.owner.getContext().getString(StringIds.error_short), Toast.LENGTH_SHORT).show();
        AppUtils.logDebug("PickPhotoDialogAbs", "Canceled");
        // The spinner is hidden only when the preview panel is showing.
        if (this.owner.findViewById(ComponentViewIds.preview_panel).getVisibility() == View.VISIBLE) {
            this.owner.findViewById(ComponentViewIds.preview_progress).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        // The spinner is hidden whether or not the panel is visible.
        this.owner.findViewById(ComponentViewIds.preview_progress).setVisibility(View.GONE);
        AppUtils.logDebug("PickPhotoDialogAbs", "Post");
        // The file path, not the source URI, becomes the selected photo, and it is set before the
        // flag is cleared.
        this.owner.selectedPhotoUrl = this.savedPath;
        this.owner.downloading = false;
        if (this.owner.findViewById(ComponentViewIds.preview_panel).getVisibility() == View.VISIBLE) {
            // The preview is redrawn only if its panel is on screen.
            this.owner.refreshPreview();
        }

    }
}
