/*
 * Lays the preview fragment's creationLayout out vertically when the display width is at most 480
 * dp in pixels, and horizontally otherwise. The fragment must be attached, since the width comes
 * from its activity's display.
 */
package com.obvotra.components.featured;

import android.widget.LinearLayout;

import com.obvotra.components.utils.AppUtils;

class ResizeOrientationRunnable implements Runnable {
    final CreationPreviewFragment outer;

    ResizeOrientationRunnable(CreationPreviewFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {

        int width = AppUtils.getDisplayWidth(outer.getActivity().getWindowManager().getDefaultDisplay());

        if (width <= AppUtils.dpToPxFloat(outer.getActivity(), 480)) {
            outer.creationLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            outer.creationLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
    }
}
