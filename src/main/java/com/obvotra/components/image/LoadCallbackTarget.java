/*
 * Glide target that puts the loaded drawable into an ImageView and then runs an optional success
 * or failure runnable. This lets loadFileMaximizedWithCallbacks report back after the image is
 * actually on screen. Both runnables may be null.
 */
package com.obvotra.components.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.io.File;

class LoadCallbackTarget extends com.bumptech.glide.request.target.DrawableImageViewTarget {

    private final File file;
    /**
     * Kept only for log lines; the view given to super is the one drawn into.
     */
    private final ImageView imageView;
    private final Runnable afterLoad;
    private final Runnable onError;

    LoadCallbackTarget(ImageView view, File file, ImageView imgView, Runnable afterLoadCallback, Runnable failCallback) {
        super(view);
        this.file = file;
        this.imageView = imgView;
        this.afterLoad = afterLoadCallback;
        onError = failCallback;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // super sets the drawable first, so afterLoad sees the view already showing the image.
        super.onResourceReady(drawable, transition);
        AppUtils.logDebugIf("GlideHelper",  "Loaded " + file + " into " + imageView + " with after_load: " + afterLoad, AppConfig.debugImageLoading);
        if(afterLoad != null) {afterLoad.run();}
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // super puts errorDrawable on the view before onError runs.
        super.onLoadFailed(errorDrawable);
        AppUtils.logError("GlideHelper",  "ERROR loading " + file + " into " + imageView + " with after_load: " + afterLoad);
        if(onError != null) {onError.run();}
    }
}
