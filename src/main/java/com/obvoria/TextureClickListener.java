/*
 * Click handler that calls the OptionsText owner's openTexturePicker; it keeps no state besides
 * that owner.
 */
package com.obvoria;

import android.view.View;

/**
 * Opens the texture picker.
 */
class TextureClickListener implements View.OnClickListener {

    final OptionsText owner;

    TextureClickListener(OptionsText owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openTexturePicker();
    }
}
