/*
 * Loads the activity's imageFile into the given TouchImageView through ImageLoader. DoneRunnable
 * posts it with a delay, and it reads imageFile when it runs rather than when it is created.
 */
package com.obvotra.components.activities;

import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.views.TouchImageView;

class TouchImageRunnable implements Runnable {
    final DoneRunnable parentRunnable;
    private final TouchImageView imageView;

    TouchImageRunnable(DoneRunnable parentRunnable, TouchImageView imageView) {
        this.parentRunnable = parentRunnable;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        ImageLoader.loadSignedFile(parentRunnable.activity, parentRunnable.activity.imageFile, imageView);
    }
}
