/*
 * On click, calls flipVertical on the view at the owner's currentIndex. When the views list is
 * empty the click is ignored, so no index lookup happens.
 */
package com.obvoria;

import android.view.View;

import com.obvotra.components.views.CustomDrawableView;

/**
 * Flips the selected drawable vertically.
 */
class AdjustFlipVerticalClickListener implements View.OnClickListener {

    final Adjust owner;

    AdjustFlipVerticalClickListener(Adjust owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.views.size() > 0) {
            CustomDrawableView cv = owner.views.get(owner.currentIndex);

            cv.flipVertical();
        }
    }
}
