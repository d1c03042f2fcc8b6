/*
 * Handles the three-way audio source spinner. Position 2 shows the offline name and start seekbar,
 * position 1 shows the online name field, and any other position hides all of them and clears the
 * path. The new index is stored in audioSource only at the end, so the branches can compare it
 * with the previous source.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;

/**
 * Audio source select listener
 *
 */
class AudioSourceSelectListener implements AdapterView.OnItemSelectedListener {
    final Options options;
    private final Runnable onOfflineSelected;

    AudioSourceSelectListener(Options options, Runnable onOfflineSelected) {
        this.options = options;
        this.onOfflineSelected = onOfflineSelected;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long arg3) {
        if (pos == 2) {
            options.findViewById(R.id.option_start).setVisibility(View.VISIBLE);
            options.findViewById(R.id.option_start_seekbar_frame).setVisibility(View.VISIBLE);
            options.findViewById(R.id.audio_name_online).setVisibility(View.GONE);
            options.findViewById(R.id.audio_name_offline).setVisibility(View.VISIBLE);

            // Switching into offline from another source clears the old Uri and shows the
            // localized none name.
            if (options.settings.audioSource != pos) {
                options.settings.audioUri = null;
                options.settings.audioName = options.getString(R.string.none);
            }

            options.setupOfflineAudio();

            // audioSource still holds the previous value here, so the callback runs only on a
            // change into offline and not when offline is picked again.
            if (options.settings.audioSource != 2)
                onOfflineSelected.run();
        }
        else if (pos == 1){
            options.findViewById(R.id.option_start).setVisibility(View.GONE);
            options.findViewById(R.id.option_start_seekbar_frame).setVisibility(View.GONE);
            options.findViewById(R.id.audio_name_online).setVisibility(View.VISIBLE);
            options.findViewById(R.id.audio_name_offline).setVisibility(View.GONE);

            // Choosing online drops the previous pick and starts playback from offset 0.
            options.resetAudioSelection();
            options.settings.audioStart = 0;

        } else {
            options.findViewById(R.id.option_start).setVisibility(View.GONE);
            options.findViewById(R.id.option_start_seekbar_frame).setVisibility(View.GONE);
            options.findViewById(R.id.audio_name_online).setVisibility(View.GONE);
            options.findViewById(R.id.audio_name_offline).setVisibility(View.GONE);

            // With the path cleared, there is nothing to preview for this source.
            options.settings.audioPath = "";

        }
        options.settings.audioSource = pos;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }

}
