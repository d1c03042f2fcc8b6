package com.obvoria;

import android.view.View;

import com.obvotra.components.views.CustomDrawableView;

/**
 * Commits the pending edits of the selected drawable.
 */
class AdjustCommitClickListener implements View.OnClickListener {

    final Adjust owner;

    AdjustCommitClickListener(Adjust owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.views.size() > 0) {
            CustomDrawableView cv = owner.views.get(owner.currentIndex);

            cv.flipHorizontal();
        }
    }
}
