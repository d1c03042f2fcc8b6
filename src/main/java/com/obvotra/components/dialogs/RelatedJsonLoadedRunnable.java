/*
 * Handles a finished related-effects page by showing the grid and hiding the spinner and no-data
 * text. It then either falls back to the failure runnable when there are no items, or asks for the
 * next page while the grid is still near the end.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import com.obvotra.components.utils.AppUtils;

class RelatedJsonLoadedRunnable implements Runnable {
    final RelatedEffectsDialog owner;

    RelatedJsonLoadedRunnable(RelatedEffectsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.logDebug("GOT_XML", "Entro");
        this.owner.gridContainer.setVisibility(View.VISIBLE);
        this.owner.noXmlText.setVisibility(View.GONE);
        this.owner.progressView.setVisibility(View.GONE);
        int count = -1;
        // With no adapter the defaults give count -1 and lastPage true, so the failure view is
        // shown and no further load starts.
        boolean lastPage = true;
        if (this.owner.adapter != null) {
            count = this.owner.adapter.getCount();
            AppUtils.logDebug("RelatedDialog", "adapter.getCount(): " + this.owner.adapter.getCount());
            lastPage = this.owner.adapter.isLastPage();
            this.owner.adapter.notifyDataSetChanged();
        }

        // An empty result runs the failure runnable, which hides the grid shown just above.
        if (count <= 0) {
            this.owner.onJsonFailed.run();
        }

        // count > 0 keeps an empty result from paging, since isNearEnd is always true for small
        // counts.
        if (this.owner.isNearEnd(count) && !lastPage && count > 0) {
            this.owner.loadContent();
        }

    }
}
