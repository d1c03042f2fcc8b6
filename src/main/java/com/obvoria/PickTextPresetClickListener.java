/*
 * Opens OptionListPresets for a result with request code 3 while textState is not customized. Once
 * it is customized, the click calls the owner's openOptions instead.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

class PickTextPresetClickListener implements View.OnClickListener {

    final PickText owner;

    PickTextPresetClickListener(PickText owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.textState.customized) {

            Intent intent = new Intent(owner, OptionListPresets.class);

            owner.startActivityForResult(intent, 3);
        } else {
            owner.openOptions();
        }
    }
}
