/*
 * Loads one page of the adapter's list on a background thread and hands the result back to the
 * adapter on the UI thread. run builds the request, downloads it or reads the stored favorites,
 * and parses each "data" item through the adapter's effectsSource. It then posts a PageResult.
 * PageResult reads and writes the adapter's fields (items, currentPage, download-done flag,
 * callbacks), so that part must run on the UI thread.
 */
package com.obvotra.components.adapter;

import android.app.Activity;

import com.obvotra.components.model.Option;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.FavoritesManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches one page of the adapter's list (listName + page + extraArg; the list "Favorites" is the
 * single page of stored favorites), parses its "data" items through the fragment's parseOption and
 * hands them to the adapter on the UI thread. An empty page ends the paging.
 */
class PageDownloader implements Runnable {
    final LazyGridAdapter adapter;
    private final int page;

    PageDownloader(LazyGridAdapter adapter, int page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public void run() {
        // Background priority keeps the download and the JSON parsing from taking CPU time away
        // from the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Activity activity = adapter.activity;
        // With no activity there is nowhere to post the result, and with no effectsSource no item
        // can be parsed; it returns without posting anything, so no callback runs.
        if (activity == null || adapter.effectsSource == null)
            return;

        boolean favorites = "Favorites".equals(adapter.listName);
        String response;
        if (favorites) {
            // Favorites are served as one page: page 1 is the stored JSON, and any later page is
            // an empty data array.
            response = page == 1 ? FavoritesManager.getFavoritesJSON(activity) : "{\"data\":[]}";
        } else {
            // The page number is appended straight to listName and followed by extraArg, e.g.
            // listName ".../list?page=", page 3 and extraArg "&lang=en" give
            // ".../list?page=3&lang=en".
            String url = adapter.listName + page + adapter.extraArg;
            AppUtils.logDebug("PageDownloader", "url " + url);
            CachedDownloader downloader = new CachedDownloader(activity);
            response = adapter.timestamp != null ? downloader.download(url, adapter.timestamp) : downloader.download(url);
        }

        List<Option> options = new ArrayList<>();
        // A null or empty response is treated as a failed fetch: nothing is parsed and the UI side
        // runs onEmptyCallback instead of adding items.
        boolean failed = response == null || response.equals("");
        // The favorites list always ends the paging after its one page, whatever it holds.
        boolean lastPage = favorites;
        if (!failed) {
            try {
                JSONArray data = AppUtils.parseJsonOrThrow(response).getJSONArray("data");
                // A successful page with no items ends the paging.
                if (data.length() == 0)
                    lastPage = true;
                for (int i = 0; i < data.length(); i++) {
                    // Each item is parsed on its own, so one malformed entry is logged and skipped
                    // while the rest of the page is kept; parseOption returning null also skips
                    // the item.
                    try {
                        Option option = adapter.effectsSource.parseOption(data.getJSONObject(i), adapter.showPremium);
                        if (option != null)
                            options.add(option);
                    } catch (JSONException e) {
                        AppUtils.logException(e);
                    }
                }
            } catch (JSONException e) {
                AppUtils.logException(e);
                // This catch is reached only when the response is not JSON or has no "data" array;
                // options is still empty then and the page counts as failed.
                failed = true;
            }
        }
        // The result is posted to the UI thread because the adapter's list and
        // notifyDataSetChanged must be touched there.
        activity.runOnUiThread(new PageResult(this, options, failed, lastPage));
    }

    /**
     * Adds a fetched page on the UI thread, then runs the adapter's refresh callback (or the empty
     * callback when the page could not be had).
     */
    private static class PageResult implements Runnable {
        private final PageDownloader downloader;
        private final List<Option> options;
        private final boolean failed;
        private final boolean lastPage;

        PageResult(PageDownloader downloader, List<Option> options, boolean failed, boolean lastPage) {
            this.downloader = downloader;
            this.options = options;
            this.failed = failed;
            this.lastPage = lastPage;
        }

        @Override
        public void run() {
            LazyGridAdapter adapter = downloader.adapter;
            // The activity was dropped while the fetch ran, so the result is discarded.
            if (adapter.activity == null)
                return;
            if (failed) {
                // On failure no items are added, currentPage stays as it was and the download is
                // not marked done.
                if (adapter.onEmptyCallback != null)
                    adapter.onEmptyCallback.run();
                return;
            }
            adapter.items.addAll(options);
            // max keeps currentPage from going back when pages finish out of order, e.g. page 3
            // finishing after page 4 leaves it at 4.
            adapter.currentPage = Math.max(adapter.currentPage, downloader.page);
            if (lastPage)
                adapter.setDownloadDone(true);
            // The grid is notified before onRefreshCallback runs, so the callback sees the new
            // items already in the adapter.
            adapter.notifyDataSetChanged();
            if (adapter.onRefreshCallback != null)
                adapter.onRefreshCallback.run();
        }
    }
}
