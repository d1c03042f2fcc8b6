/*
 * Processes a finished page download. It redraws the adapter, shows the empty state or hides the
 * refresh prompt, and then either stops the spinner or requests the next page.
 */
package com.obvotra.components.settings;

import com.obvotra.components.utils.AppUtils;

class ResultUpdateRunnable implements Runnable {
    final LazyMenuFragment fragment;

    ResultUpdateRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppUtils.logDebug("GOT_XML", "Entro");
        // -1 marks "no adapter"; it is not treated as empty, so it takes the hideRefresh path and
        // never triggers paging.
        int adapterCount = -1;
        boolean lastPage = true;

        if (fragment.adapter != null) {
            adapterCount = fragment.adapter.getCount();
            AppUtils.logDebug("LazyMenuAbs", "adapter.getCount(): " + fragment.adapter.getCount());
            lastPage = fragment.adapter.isDownloadDone();
            fragment.adapter.notifyDataSetChanged();
        }

        if (adapterCount == 0) {
            // Called directly, so the empty handling runs on this thread right away and is not
            // posted.
            fragment.emptyResultRunnable.run();
        } else {
            fragment.hideRefresh();
        }

        // Paging continues only when the list is near its end, more pages remain, items exist and
        // this is not favorites; e.g. 40 items near the end with the download not done calls
        // bringMore and leaves the spinner running.
        if (!fragment.isNearEnd(adapterCount) || lastPage || adapterCount <= 0 || fragment.isFavorites()) {
            fragment.swipeContainer.setRefreshing(false);
            fragment.forceLoad = false;
        } else {
            fragment.bringMore();
        }
    }
}
