/*
 * Stores the chosen output format in the shared settings and in the default preferences under
 * format_preference, so the choice outlasts the session.
 */
package com.obvoria;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class FormatSelectListener implements AdapterView.OnItemSelectedListener {
    final Options options;
    private final String[] formats;
    private final SharedPreferences prefs;

    FormatSelectListener(Options options, String[] formats, SharedPreferences prefs) {
        this.options = options;
        this.formats = formats;
        this.prefs = prefs;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long arg3) {
        // The position indexes formats, so that array must match the spinner items.
        options.settings.outputFormat = formats[pos];
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("format_preference", options.settings.outputFormat);
        // commit writes synchronously before it returns.
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }

}
