/*
 * Runs after FileDownloadTarget's file is displayed and passes the width and height read from that
 * file to the SizeCallback; the callback and point must be non-null.
 */
package com.obvotra.components.image;

import android.graphics.Point;

class SizeReadyRunnable implements Runnable {
    final FileDownloadTarget owner;
    private final SizeCallback callback;
    private final Point point;

    SizeReadyRunnable(FileDownloadTarget fileDownloadTarget, SizeCallback sizeCallback, Point point) {
        owner = fileDownloadTarget;
        callback = sizeCallback;
        this.point = point;
    }

    @Override
    public void run() {
        callback.onDimensionsReady(point.x, point.y);
    }
}
