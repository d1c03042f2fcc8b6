/*
 * On click, hides the owner's seek bars through Adjust.hideSeekbars; it keeps no state of its own.
 */
package com.obvoria;

import android.view.View;

class AdjustCloseSeekbarsClickListener implements View.OnClickListener {

    final Adjust owner;

    AdjustCloseSeekbarsClickListener(Adjust owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideSeekbars();
    }
}
