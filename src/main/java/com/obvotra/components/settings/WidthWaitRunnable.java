/*
 * Reacts to a change in the grid's width. It shrinks thumbnails until two columns fit, and it runs
 * the callback only when no shrink was needed. In every changed case it reapplies the left
 * padding; if the width is unchanged it does nothing.
 */
package com.obvotra.components.settings;

import android.view.View;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.AppUtils;

class WidthWaitRunnable implements Runnable {
    final LazyMenuFragment fragment;
    private final int previousWidth;
    private final Runnable callback;

    WidthWaitRunnable(LazyMenuFragment fragment, int previousWidth, Runnable callback) {
        this.fragment = fragment;
        this.previousWidth = previousWidth;
        this.callback = callback;
    }

    @Override
    public void run() {
        View gridView = fragment.view.findViewById(ComponentViewIds.gridview_fml);
        int width = gridView.getWidth();
        AppUtils.logDebug("LazyMenuAbs", "width_size_new: " + width);

        if (previousWidth != width) {
            boolean done = true;

            // Checks two columns against the current thumbSize on each pass; e.g. a 300 px grid
            // with 100 dp thumbs at density 2 needs 400 px, so changeThumbSize(1) is called.
            while (width < AppUtils.dpToPx(fragment.getActivity(), fragment.thumbSize) * 2) {
                done = false;
                fragment.changeThumbSize(1);
            }

            // The callback is skipped whenever a shrink happened, so it only runs when the current
            // size already fits.
            if (done) {
                callback.run();
            }

            fragment.setListLeftPadding(ComponentViewIds.gridview_fml);
        }
    }
}
