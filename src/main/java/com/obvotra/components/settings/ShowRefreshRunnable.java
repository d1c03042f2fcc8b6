/*
 * Turns on the swipe container's refresh indicator while the grid updates. The check keeps a
 * second call that comes while it is already refreshing from touching it.
 */
package com.obvotra.components.settings;

import com.obvotra.components.utils.AppUtils;

class ShowRefreshRunnable implements Runnable {
    final LazyMenuFragment fragment;

    ShowRefreshRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppUtils.logDebug("LazyMenuAbs", "updateGridInProgress");
        if (!fragment.swipeContainer.isRefreshing()) {
            fragment.swipeContainer.setRefreshing(true);
        }
    }
}
