/*
 * Runnable that sets the creations grid's column width to the fragment's thumbSize converted from
 * dp to pixels, then asks for list padding to be applied.
 */
package com.obvotra.components.featured;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.AppUtils;

class ColumnWidthTask implements Runnable {

    final UsersCreationsFragment fragment;

    ColumnWidthTask(UsersCreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            if (fragment.isAdded()) {
                AppUtils.logDebug("setColumnWidth", "Column: "+ AppUtils.dpToPx(fragment.getActivity(), fragment.thumbSize));
                fragment.gridView.setColumnWidth(AppUtils.dpToPx(fragment.getActivity(), fragment.thumbSize));
            }
        }

        // This call sits outside both guards, so it runs even when the activity is gone or the
        // fragment is not added.
        fragment.setListPaddingOnLayout(ComponentViewIds.userscreations_gridview);
    }
}
