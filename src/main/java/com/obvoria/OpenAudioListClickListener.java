/*
 * Opens the audio list for a result with request code 2; PickAudioRunnable uses 3 for the system
 * chooser.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

/**
 *  Audio Listener handler
 *
 */
class OpenAudioListClickListener implements View.OnClickListener {
    final Options options;

    OpenAudioListClickListener(Options options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(options, OptionListAudio.class);
        options.startActivityForResult(i, 2);
    }
}
