/*
 * Background task that downloads the related items from the adapter's url with its params and
 * parses each entry of the response's "data" array into an Option through the adapter. It then
 * hands the parsed list to the adapter. A null or empty response, an empty array or an error
 * outside the per-entry handling posts the adapter's onFailure to the UI thread. On success it
 * appends the items, marks the adapter done and posts onSuccess. The adapter's fields are read
 * directly, so they must be set before the task runs.
 */
package com.obvotra.components.adapter;

import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.model.Option;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that fetches the related info from the server. On completion it
 * adds them to the adapter's list and runs the adapter's success callback on the UI thread.
 */
class RelatedFetcher implements Runnable {
    /**
     * Source of the url, params, requester, activity and callbacks, and target of the parsed
     * items.
     */
    final RelatedAdapter adapter;
    private Object lock;

    RelatedFetcher(RelatedAdapter lazyAdapter) {
        adapter = lazyAdapter;

        // A new lock is created for each fetcher; it guards the done check and the list update
        // below.
        lock = new Object();
    }

    /**
     * Fetches and parses the related items when the thread starts
     */
    @Override
    public synchronized void run() {
        // Lowers this thread's priority so the download and parsing yield to the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        List<Option> items = new ArrayList<>();

        String url = adapter.url;
        AppUtils.logDebug("RelatedAdapter", "url " + url);
        String response = adapter.requester.download(url, adapter.params);
        if (response == null || response.equals("")) {
            AppUtils.logError("RelatedAdapter", "Response Null or Empty");
            // Without an activity there is no UI thread to post to, so the failure is only logged.
            if (adapter.activity != null) {
                adapter.activity.runOnUiThread(adapter.onFailure);
            }
        } else {
            try {
                AppUtils.logDebug("RelatedAdapter", "Response: " + response);
                JSONObject json = AppUtils.parseJsonOrThrow(response);

                JSONArray jsonArray = json.getJSONArray("data");

                // An empty data array counts as a failure, not as a success with no items.
                if (jsonArray.length() == 0) {
                    AppUtils.logError("RelatedAdapter", "jsonArray Empty");
                    if (adapter.activity != null) {
                        adapter.activity.runOnUiThread(adapter.onFailure);
                    }

                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // A bad entry is logged and skipped, so one malformed item does not lose
                        // the rest. For example, with three entries where the second throws, two
                        // items are added.
                        try {
                            Option current = adapter.extractOptionInfo(adapter.activity, jsonArray.getJSONObject(i));
                            if (current != null) {
                                items.add(current);
                            } else {
                                AppUtils.logError("RelatedAdapter", "LazyAdapterObject was Null: Failed to construct LazyAdapterObject");
                            }
                        } catch (JSONException e) {
                            AppUtils.logError("RelatedAdapter", "JsonOBJECT ERROR");
                            AppUtils.logException(e);

                        }
                    }

                    AppUtils.logDebug("GET XML", "waiting lock");
                    synchronized (lock) {
                        // If the adapter is already marked done, the parsed items are dropped and
                        // no callback is posted.
                        if (!adapter.isDone()) {

                            // Items are appended after whatever the adapter's list already holds.
                            for (int i = 0; i < items.size(); i++) {
                                adapter.items.add(items.get(i));
                            }

                            adapter.setDone(true);

                            if (adapter.activity != null) {
                                adapter.activity.runOnUiThread(adapter.onSuccess);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure, such as unparsable text or a missing "data" array, ends here
                // and posts onFailure.
                AppUtils.logException(e);
                AppUtils.logError("FragmentMainLazy", "exception in parsing json response: " + response);
                if (adapter.activity != null) {
                    adapter.activity.runOnUiThread(adapter.onFailure);
                }
            }
        }
    }
}
