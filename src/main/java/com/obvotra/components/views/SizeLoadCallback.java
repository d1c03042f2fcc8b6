/*
 * File callback that reads the pixel size of the image from its path and stores the width and
 * height as the LoaderImageView's original dimensions.
 */
package com.obvotra.components.views;

import android.graphics.Point;

import com.obvotra.components.image.FileCallback;
import com.obvotra.components.image.ImageUtils;

import java.io.File;

class SizeLoadCallback implements FileCallback {

    final LoaderImageView image;

    SizeLoadCallback(LoaderImageView image_) {
        image = image_;
    }

    @Override
    public void onFileReady(File file) {
        Point size = ImageUtils.readImageSize(file.getAbsolutePath());
        image.originalWidth = size.x;
        image.originalHeight = size.y;
    }
}
