/*
 * Switches the dialog between preview mode, where the effect panel shows, and the normal photo
 * panels. It does this by flipping previewMode, laying out again and calling the matching subclass
 * hook.
 */
package com.obvotra.components.dialogs;

import static com.obvotra.components.ComponentViewIds.effect_description;

import android.view.View;

import com.obvotra.components.utils.AppUtils;

class PreviewToggleListener implements View.OnClickListener {
    final PickPhotoDialogAbs dialog;

    PreviewToggleListener(PickPhotoDialogAbs dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO");
        if (dialog.previewMode) {
            dialog.previewMode = false;
            // After the layout is redrawn, the toggle view is forced visible, so preview can be
            // reopened whatever updateLayout left.
            dialog.updateLayout(false);
            (dialog.findViewById(effect_description)).setVisibility(View.VISIBLE);
            dialog.onPreviewClosed();
        } else {
            AppUtils.logDebug("PickPhotoDialogAbs", "ENTRO");
            dialog.previewMode = true;
            dialog.updateLayout(true);
            dialog.onPreviewOpened();
        }
    }
}
