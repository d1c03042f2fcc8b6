package com.obvotra.components.dialogs;

import com.obvotra.components.utils.AppUtils;

/**
 * Shows the no-results text and hides the grid and the spinner.
 */
class RelatedXmlFailedRunnable implements Runnable {
    final RelatedEffectsDialog owner;

    RelatedXmlFailedRunnable(RelatedEffectsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.logDebug("NO_XML", "Entro");
        if (this.owner.adapter != null) {
            this.owner.adapter.notifyDataSetChanged();
            AppUtils.logDebug("RelatedDialog", "Showing retry");
        }

        this.owner.gridContainer.setVisibility(8);
        this.owner.noXmlText.setVisibility(0);
        this.owner.progressView.setVisibility(8);
    }
}
