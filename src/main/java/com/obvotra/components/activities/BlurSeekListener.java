/*
 * Seek bar listener that turns its progress into a blur mask filter on the finger paint activity's
 * shared paint, so strokes drawn afterwards with that paint are blurred.
 */
package com.obvotra.components.activities;

import android.graphics.BlurMaskFilter;
import android.widget.SeekBar;

class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FingerPaintActivity mActivity;

    BlurSeekListener(FingerPaintActivity activity) {
        mActivity = activity;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is the blur radius, e.g. 5 gives a radius-5 normal blur; zero progress or blur
        // switched off clears the filter.
        if (mActivity.blurEnabled && progress > 0) {
            mActivity.blurFilter = new BlurMaskFilter(progress, BlurMaskFilter.Blur.NORMAL);
            mActivity.paint.setMaskFilter(mActivity.blurFilter);

        } else mActivity.paint.setMaskFilter(null);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
