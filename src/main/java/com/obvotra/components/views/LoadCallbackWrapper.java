/*
 * Size callback that, once the image dimensions are known, calls fadeOverlay with them if an
 * overlay exists, then always runs onLoaded.
 */
package com.obvotra.components.views;

import com.obvotra.components.image.SizeCallback;

class LoadCallbackWrapper implements SizeCallback {

    private final Runnable onLoaded;

    final LoaderImageView image;

    LoadCallbackWrapper(LoaderImageView image_, Runnable onLoaded_) {
        image = image_;
        onLoaded = onLoaded_;
    }

    @Override
    public void onDimensionsReady(int width, int height) {
        if (image.overlayView != null)
            image.fadeOverlay(width, height);
        onLoaded.run();
    }
}
