/*
 * Handles a failed or empty related-effects load by hiding the grid and spinner and showing the
 * no-data text.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import com.obvotra.components.utils.AppUtils;

class RelatedJsonFailedRunnable implements Runnable {
    final RelatedEffectsDialog owner;

    RelatedJsonFailedRunnable(RelatedEffectsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.logDebug("NO_XML", "Entro");
        // The adapter is notified, if still present, so the grid reflects whatever state it now
        // has.
        if (this.owner.adapter != null) {
            this.owner.adapter.notifyDataSetChanged();
            AppUtils.logDebug("RelatedDialog", "Showing retry");
        }

        this.owner.gridContainer.setVisibility(View.GONE);
        this.owner.noXmlText.setVisibility(View.VISIBLE);
        this.owner.progressView.setVisibility(View.GONE);
    }
}
