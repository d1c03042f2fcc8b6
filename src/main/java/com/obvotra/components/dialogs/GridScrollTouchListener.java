/*
 * Loads the next page of related effects when a touch starts while the grid is scrolled near the
 * end of its data.
 */
package com.obvotra.components.dialogs;

import android.view.MotionEvent;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

class GridScrollTouchListener implements android.view.View.OnTouchListener {
    final RelatedEffectsDialog owner;

    GridScrollTouchListener(RelatedEffectsDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            // Only ACTION_DOWN is checked, so each new touch is a chance to prefetch, not every
            // move.
            case MotionEvent.ACTION_DOWN:
                if (this.owner.adapter == null)
                    return false;

                // With no adapter yet there is nothing to page, so the check above returns early.
                if (this.owner.isNearEnd(this.owner.adapter.getCount())) {
                    AppUtils.logDebug("RelatedDialog", "last page visible AdapterCount: "+this.owner.gridView.getCount());
                    AppUtils.logDebug("RelatedDialog", "last page end: "+this.owner.adapter.isLastPage());
                    if (!this.owner.adapter.isLastPage())
                        this.owner.loadContent();
                }
                break;
        }

        // Returning false lets the GridView still handle the touch for its own scrolling and item
        // clicks.
        return false;
    }
}
