/*
 * Receives an image that Glide has downloaded as a File and passes it on. The file listener gets
 * the file first, then the file's pixel size is read and the file is shown in the given view. Once
 * it is shown, a SizeReadyRunnable passes that size to the size callback. A failed download only
 * runs the optional failure runnable.
 */
package com.obvotra.components.image;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvotra.components.utils.AppUtils;

import java.io.File;

class FileDownloadTarget extends SimpleTarget<File> {
    private final String url;
    private final Runnable onFailure;
    private final FileCallback fileListener;
    private final Context context;
    private final ImageView imageView;
    private final SizeCallback sizeCallback;

    FileDownloadTarget(int width, int height, String url, Runnable failListener, FileCallback fileListener, Context context, ImageView imageView,SizeCallback sizeListener) {
        super(width, height);
        this.url = url;
        onFailure = failListener;
        this.fileListener = fileListener;
        this.context = context;
        this.imageView = imageView;
        sizeCallback = sizeListener;
    }

    @Override
    public void onResourceReady(File resource, Transition<? super File> transition) {
        AppUtils.logDebug("GlideHelper", "Resource ready " + url + " onloadfile listener: " + fileListener);
        // fileListener is called without a null check, so it must be set, and it runs before the
        // image is decoded for display.
        fileListener.onFileReady(resource);
        Point point = ImageUtils.readImageSize(resource.getAbsolutePath());
        ImageLoader.loadFileMaximizedWithCallbacks(context, resource, imageView, new SizeReadyRunnable(this, sizeCallback, point), onFailure);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AppUtils.logDebug("GlideHelper", "Failed download of " + url + " fail listener: " + onFailure);
        if(onFailure != null) {
            onFailure.run();
        }
    }
}
