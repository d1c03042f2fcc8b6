package com.obvoria;

import android.view.View;

import com.obvotra.components.views.CustomDrawableView;

/**
 * Reverts the selected drawable to its last committed state.
 */
class AdjustRevertClickListener implements View.OnClickListener {

    final Adjust owner;

    AdjustRevertClickListener(Adjust owner) {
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
