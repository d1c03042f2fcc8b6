/*
 * Resolves a selected image URI to a local file path. For URIs from the two listed photo
 * providers, path is set to a new timestamped cache file and a PhotoDownloadTask is started, which
 * later fills in or clears path, resets downloading and runs the success or cancel callback. Other
 * URIs are resolved at once and no callback runs.
 */
package com.obvotra.components.image;

import android.content.Context;
import android.net.Uri;

import com.obvotra.components.utils.AppUtils;

/**
 * local path of a given content
 */
public class PhotoUrl {

    public String path;
    public boolean downloading;
    private Uri uri;
    private final String tag="PhotoURL";
    Context context;
    Runnable successCallback;
    Runnable cancelCallback;

    public PhotoUrl(Context context, Uri uri, Runnable successCallback, Runnable cancelCallback){
        this.uri=uri;
        this.context=context;
        this.successCallback=successCallback;
        this.cancelCallback=cancelCallback;
        AppUtils.logDebug(tag, "selected image "+uri);

        if (this.uri.toString().contains("gallery3d.provider/picasa") ||
                this.uri.toString().contains("com.google.android.apps.photos.content")) {
            path = AppUtils.getCacheDirectory(this.context)+"/content_temp"+System.currentTimeMillis();
            downloading=true;
            new PhotoDownloadTask(this, this.uri, path).execute();
            AppUtils.logDebug(tag, "Downloading to "+path+" from "+this.uri);
        } else {
            path = AppUtils.getPathFromUri(this.context, this.uri);
        }
    }
}
