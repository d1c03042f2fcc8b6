/*
 * Click handler that moves the ScreenSlidePage pager from its current item to the next one, for
 * example from item 2 to item 3.
 */
package com.obvotra.components.featured;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

    final ScreenSlidePage outer;

    NextPageClickListener(ScreenSlidePage outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.pager.setCurrentItem(outer.pager.getCurrentItem() + 1);
    }
}
