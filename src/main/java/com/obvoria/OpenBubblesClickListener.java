/*
 * Opens the bubble list from the text screen for a result, and request code 5 tags the reply.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

class OpenBubblesClickListener implements View.OnClickListener {
    final OptionsText text;

    OpenBubblesClickListener(OptionsText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(v.getContext(), OptionListBubbles.class);
        text.startActivityForResult(i, 5);
    }
}
