/*
 * Background loader for CreationsAdapter. Under the adapter's lock it fetches the next page while
 * hasMore holds, and posts each non-null entry to the UI thread. Once the fetch step is done, it
 * posts onEmpty to the UI thread if the list is still empty.
 */
package com.obvotra.components.featured;

import android.app.Activity;

class LoadCreationsRunnable implements Runnable {
    final CreationsAdapter outer;

    LoadCreationsRunnable(CreationsAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void run() {

        synchronized (outer.lock) {
            if (outer.hasMore) {
                CreationInfo[] data = outer.fetchCreations(outer.context);
                if (data != null && data.length > 0) {
                    for (CreationInfo creation : data) {
                        //entries that were skipped or failed to parse stay null
                        if (creation != null) {
                            outer.postCreation(creation);
                        }
                    }
                } else {
                    // A failed download (null) and a page with no entries both end paging.
                    outer.hasMore = false;
                }
            }

            if (outer.creations.isEmpty() && outer.onEmpty != null) {
                ((Activity) outer.context).runOnUiThread(outer.onEmpty);
            }
        }
    }
}
