/*
 * Seek bar listener that sets the finger paint stroke width from the bar's progress.
 */
package com.obvotra.components.activities;

import android.widget.SeekBar;

class StrokeWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FingerPaintActivity mActivity;

    StrokeWidthSeekListener(FingerPaintActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used as the width as it is; it is stored on the activity too because the
        // touch handler pads the painted bounds by it.
        mActivity.strokeWidth = progress;
        mActivity.paint.setStrokeWidth(mActivity.strokeWidth);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
