/*
 * Moves the ScreenSlidePage pager back one item; at item 0 nothing happens, so the index never
 * goes below zero.
 */
package com.obvotra.components.featured;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {

    final ScreenSlidePage outer;

    PreviousPageClickListener(ScreenSlidePage outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        int cur = outer.pager.getCurrentItem();
        if (cur != 0) {
            outer.pager.setCurrentItem(cur - 1);
        }
    }
}
