package com.obvoria;

import android.view.View;

/**
 * Hides all seek bars.
 */
class AdjustResetClickListener implements View.OnClickListener {

    final Adjust owner;

    AdjustResetClickListener(Adjust owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideSeekbars();
    }
}
