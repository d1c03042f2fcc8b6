/*
 * Click handler for the Z button that asks Adjust to toggle the Z seekbar together with that
 * button.
 */
package com.obvoria;

import android.view.View;

/** Z axis button listener */
class ZAxisButtonClickListener implements View.OnClickListener {
    final Adjust adjust;

    ZAxisButtonClickListener(Adjust adjust){this.adjust = adjust;}

    @Override
    public void onClick(View v) {
        adjust.toggleSeekbars(R.id.seekBarZ, R.id.buttonZ);
    }
}
