/*
 * Click handler for the cancel view that routes to the fragment's onCancel, which also notifies
 * the photo dialog.
 */
package com.obvoria;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LazyMainFragment owner;

    CancelClickListener(LazyMainFragment ownerObj) {
        owner = ownerObj;
    }

    @Override
    public void onClick(View view) {
        owner.onCancel();
    }
}
