/*
 * Click handler that moves the Adjust view at currentIndex to the top, and does nothing when the
 * views list is empty.
 */
package com.obvoria;

import android.view.View;


class AdjustToFrontClickListener implements View.OnClickListener {
    final Adjust adjust;

    AdjustToFrontClickListener(Adjust adjust){this.adjust = adjust;}

    @Override
    public void onClick(View v) {
        if (adjust.views.size() > 0) {
            adjust.moveViewToTop(adjust.views.get(adjust.currentIndex));
        }
    }
}
