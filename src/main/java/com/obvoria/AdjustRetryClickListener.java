/*
 * Starts loading both template images again when the retry view is clicked. It clears
 * templateLoadFailed, has templateBack and templateOverlay load their URLs with the owner's shared
 * loaded and failed callbacks, and then shows the go progress indicator again.
 */
package com.obvoria;

import android.view.View;

import com.obvotra.components.utils.AppUtils;

class AdjustRetryClickListener implements View.OnClickListener {

    final AdjustRetryTask parent;

    AdjustRetryClickListener(AdjustRetryTask parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(View view) {

        parent.owner.templateLoadFailed = false;

        AppUtils.logDebug("Adjust", "load retried");
        parent.owner.templateBack.loadImage(parent.owner.templateBackUrl,
                parent.owner.onTemplateLoaded, parent.owner.onTemplateFailed);
        parent.owner.templateOverlay.loadImage(parent.owner.templateOverlayUrl, parent.owner.onTemplateLoaded,
                parent.owner.onTemplateFailed);

        parent.owner.showGoProgress();
    }
}
