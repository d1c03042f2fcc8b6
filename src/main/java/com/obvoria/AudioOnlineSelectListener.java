/*
 * Audio source spinner handler that records the chosen index as audioSource. It shows the online
 * name field only when the chosen label equals the localized online string, and it hides the
 * start-offset controls and the offline name for every choice.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;

/**
 * Audio online select listener
 *
 */
class AudioOnlineSelectListener implements AdapterView.OnItemSelectedListener {
    final Options options;
    private final String[] labels;

    AudioOnlineSelectListener(Options options, String[] labels) {
        this.options = options;
        this.labels = labels;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long arg3) {
        options.settings.audioSource = pos;
        // Labels are compared instead of positions. Choosing online also clears any earlier audio
        // pick and resets the start offset to 0.
        if(labels[pos].equals(options.getString(R.string.online))) {
            options.findViewById(R.id.audio_name_online).setVisibility(View.VISIBLE);
            options.resetAudioSelection();
            options.settings.audioStart=0;
        } else {
            options.findViewById(R.id.audio_name_online).setVisibility(View.GONE);
            // Any choice other than online drops the stored file path.
            options.settings.audioPath = "";
        }

        options.findViewById(R.id.option_start).setVisibility(View.GONE);
        options.findViewById(R.id.option_start_seekbar_frame).setVisibility(View.GONE);
        options.findViewById(R.id.audio_name_offline).setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }

}
