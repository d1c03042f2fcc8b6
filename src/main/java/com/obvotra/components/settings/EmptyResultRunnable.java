/*
 * Handles a load that produced no new items: it stops the swipe spinner, clears forceLoad, and
 * either shows the refresh prompt or keeps and redraws what is already listed.
 */
package com.obvotra.components.settings;

import com.obvotra.components.utils.AppUtils;

class EmptyResultRunnable implements Runnable {
    final LazyMenuFragment fragment;

    EmptyResultRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppUtils.logDebug("NO_XML", "Entro");
        fragment.swipeContainer.setRefreshing(false);
        fragment.forceLoad = false;

        // A missing adapter counts as empty, so the refresh prompt is shown instead of the call
        // failing.
        if (fragment.adapter == null || fragment.adapter.isEmpty()) {
            fragment.showRefresh();
        } else {
            fragment.adapter.notifyDataSetChanged();
            AppUtils.logDebug("LazyMenuAbs", "Showing retry");
        }
    }
}
