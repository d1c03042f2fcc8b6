/*
 * Runnable that passes a size read earlier to a SizeCallback as x and y; the callback and point
 * must be non-null when it runs.
 */
package com.obvotra.components.image;

import android.graphics.Point;

class SizeCallbackRunnable implements Runnable {

    private final SizeCallback callback;
    private final Point point;

    SizeCallbackRunnable(SizeCallback sizeListener, Point point) {
        callback = sizeListener;
        this.point = point;
    }

    @Override
    public void run() {
        callback.onDimensionsReady(point.x, point.y);
    }
}
