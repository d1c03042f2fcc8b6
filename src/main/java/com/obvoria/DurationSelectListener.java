/*
 * Duration spinner handler that fixes the clip length at 5 seconds. Any position other than 0 is
 * reset to 0 with a full-version notice, and then the shown duration is refreshed.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

class DurationSelectListener implements AdapterView.OnItemSelectedListener {
    final Options options;
    private final Spinner spinner;

    DurationSelectListener(Options options, Spinner spinner) {
        this.options = options;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long arg3) {
        options.settings.audioClipLength = 5;
        // Whichever item was touched, the length stays 5 and the spinner ends on position 0.
        if(pos != 0){
            spinner.setSelection(0);
            Toast.makeText(options, R.string.lock_fullversion, Toast.LENGTH_SHORT).show();
        }
        options.updateDuration();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }
}
