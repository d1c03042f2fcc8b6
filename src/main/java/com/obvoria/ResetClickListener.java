package com.obvoria;

import android.view.View;

/**
 * Despite its name, this button opens the texture picker.
 */
class ResetClickListener implements View.OnClickListener {

    final OptionsText owner;

    ResetClickListener(OptionsText owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openTexturePicker();
    }
}
