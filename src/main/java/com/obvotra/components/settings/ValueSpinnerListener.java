/*
 * Saves a spinner choice under a given preference key. It also passes the choice to
 * ServerConfig.setOverride together with the category and a flag telling whether it differs from
 * the given default value.
 */
package com.obvotra.components.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.obvotra.components.network.ServerConfig;

class ValueSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final String[] values;
    private final String defaultValue;
    private final String prefCategory;
    private final SharedPreferences preferences;
    private final String prefKey;
    final SettingsFragment fragment;

    ValueSpinnerListener(SettingsFragment fragment, String[] values, String defaultValue, String prefCategory, SharedPreferences preferences, String prefKey) {
        this.fragment = fragment;
        this.values = values;
        this.defaultValue = defaultValue;
        this.prefCategory = prefCategory;
        this.preferences = preferences;
        this.prefKey = prefKey;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // values must match the spinner's items index for index; a position past its end throws,
        // and a null entry throws on the equals call below.
        String selectedValue = this.values[position];

        // The flag is set only when the selection differs from the compared value
        if (selectedValue.equals(this.defaultValue)) {
            // For example, with defaultValue "a", picking "b" calls setOverride("b", prefCategory,
            // true), and picking "a" passes false.
            ServerConfig.setOverride(selectedValue, this.prefCategory, false);
        } else {
            ServerConfig.setOverride(selectedValue, this.prefCategory, true);
        }

        // The preference is written after the override call in both cases, so the stored key
        // always holds the latest selection, default or not.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(this.prefKey, selectedValue);
        editor.commit();
    }

    /**
     * When the selection clears, both the override and the stored key stay as they were.
     */
    public void onNothingSelected(AdapterView parent) {
    }
}
