/*
 * Copies a content URI into a chosen local path on a background thread for a PhotoUrl, then on the
 * main thread updates that owner's path and downloading fields and runs its matching callback. A
 * successful copy sets the owner's path to the output and runs successCallback; a failed copy
 * cancels the task, so the cancel handler clears the path to an empty string and runs
 * cancelCallback instead.
 */
package com.obvotra.components.image;

import android.net.Uri;
import android.os.AsyncTask;

import com.obvotra.components.utils.AppUtils;

class PhotoDownloadTask extends AsyncTask<Void,Void,Void> {

    final PhotoUrl owner;
    private Uri uri;
    private String path;

    public PhotoDownloadTask(PhotoUrl owner, Uri uri, String output) {
        super();
        this.owner=owner;
        this.uri=uri;
        this.path=output;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return downloadPhoto();
    }

    /**
     * downloads the photo
     */
    protected Void downloadPhoto(Void...dummy){
        if (ImageUtils.copyImageToFile(owner.context, uri.toString(), path)) {
            AppUtils.logDebug("PhotoURL", "Downloaded");
        } else {
            AppUtils.logDebug("PhotoURL", "Not downloaded");
            // Cancelling from the background makes AsyncTask deliver onCancelled rather than
            // onPostExecute.
            cancel(true);
        }
        return null;
    }

    @Override
    protected void onCancelled(Void dummy){
        handleCancel(dummy);
    }

    @Override
    protected void onPostExecute(Void dummy){
        handleSuccess(dummy);
    }

    protected void handleCancel(Void dummy){
        owner.downloading=false;
        owner.path = "";
        AppUtils.logDebug("PhotoURL", "Canceled");
        if (owner.cancelCallback !=null) owner.cancelCallback.run();
    }

    protected void handleSuccess(Void dummy){
        AppUtils.logDebug("PhotoURL", "Post");
        owner.path = path;
        owner.downloading=false;
        if (owner.successCallback!=null) owner.successCallback.run();
    }

}
