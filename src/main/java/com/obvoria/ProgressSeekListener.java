/*
 * Start-offset seekbar handler that copies the bar's progress, in seconds, into audioStart and
 * refreshes the display.
 */
package com.obvoria;

import android.widget.SeekBar;

/**
 * Seek Progress Listener Handler
 *
 */
class ProgressSeekListener  implements SeekBar.OnSeekBarChangeListener {
    final Options options;

    ProgressSeekListener(Options options) {
        this.options = options;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        return;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        return;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // The start may not pass the audio length minus the clip length. For example, length 30.9
        // and clip 5 give a maximum of 30 - 5 = 25, so progress 27 is pushed back to 25, which
        // calls this listener again with a valid value.
        if(progress > (int) options.settings.audioLength-options.settings.audioClipLength) {
            seekBar.setProgress((int) options.settings.audioLength-options.settings.audioClipLength);
        } else {
            options.settings.audioStart = (double) progress;
            options.refreshAudioStart();
        }
    }

}
