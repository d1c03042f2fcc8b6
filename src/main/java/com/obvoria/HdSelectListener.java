/*
 * Quality spinner handler that always sets alwaysHd to no. Choosing the HD label snaps the spinner
 * back to position 0 and shows a full-version notice.
 */
package com.obvoria;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

class HdSelectListener  implements AdapterView.OnItemSelectedListener {
    final Options options;
    private final String[] values;
    private final Spinner spinner;

    HdSelectListener(Options options, String[] values, Spinner spinner) {
        this.options = options;
        this.values = values;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long arg3) {
        options.settings.alwaysHd = "no";
        // The label text HD is matched, not a position, so its place in the values array can
        // change.
        if(values[pos].equals("HD")){
            spinner.setSelection(0);
            Toast.makeText(options, R.string.lock_fullversion, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        return;
    }
}
