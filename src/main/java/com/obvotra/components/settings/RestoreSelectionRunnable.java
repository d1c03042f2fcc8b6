/*
 * Scrolls the grid back to the saved firstVisiblePosition, for example after a thumbnail-size
 * change has rebuilt the columns.
 */
package com.obvotra.components.settings;

import com.obvotra.components.utils.AppUtils;

class RestoreSelectionRunnable implements Runnable {
    final LazyMenuFragment fragment;

    RestoreSelectionRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.gridView.setSelection(fragment.firstVisiblePosition);
        AppUtils.logDebug("ScaledGesture", "set fvp: " + fragment.firstVisiblePosition);
    }
}
