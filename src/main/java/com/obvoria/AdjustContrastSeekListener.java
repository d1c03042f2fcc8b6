/*
 * Sets a contrast factor on the owner's selected drawable from the seek bar progress, and does
 * nothing while the owner has no views.
 */
package com.obvoria;

import android.widget.SeekBar;

/**
 * Contrast is 1 + (progress-50)/100: 50 gives 1.0, 0 gives 0.5 and 150 gives 2.0.
 */
class AdjustContrastSeekListener implements SeekBar.OnSeekBarChangeListener {

    final Adjust owner;

    AdjustContrastSeekListener(Adjust owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (owner.views.size() > 0) {

            // Dividing by 100.0f keeps the sum in float; integer division would turn progress 75
            // into 1 instead of 1.25.
            owner.views.get(owner.currentIndex).setContrast(1+(progress - 50) / 100.0f);
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
