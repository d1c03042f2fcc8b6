/*
 * Sizes the grid's columns to the thumbnail size, capped at the display width so that one column
 * never exceeds the screen, then reapplies the grid's left padding.
 */
package com.obvotra.components.settings;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.AppUtils;

class ColumnWidthRunnable implements Runnable {
    final LazyMenuFragment fragment;

    ColumnWidthRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppUtils.logDebug("LazyMenuAbs", "fvp: " + fragment.firstVisiblePosition);

        // Guards against running after the fragment has been detached, when getActivity() would be
        // null; the padding call below still runs either way.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.screenWidth = AppUtils.getDisplayWidth(
                    fragment.getActivity().getWindowManager().getDefaultDisplay());
            // Takes the smaller of the screen width and the thumbnail size in pixels; e.g. 100 dp
            // at density 2 gives 200 px, so a 1080 px screen gets 200 px columns and a 150 px
            // screen gets 150 px.
            if (fragment.screenWidth > AppUtils.dpToPx(fragment.getActivity(), fragment.thumbSize)) {
                fragment.gridView.setColumnWidth(AppUtils.dpToPx(fragment.getActivity(), fragment.thumbSize));
                AppUtils.logDebug("setColumnWidth", "Column: " + AppUtils.dpToPx(fragment.getActivity(), fragment.thumbSize));
            } else {
                fragment.gridView.setColumnWidth(fragment.screenWidth);
                AppUtils.logDebug("setColumnWidth", "Column: " + fragment.screenWidth);
            }
        }

        fragment.setGlobalListLeftPadding(ComponentViewIds.gridview_fml);
    }
}
