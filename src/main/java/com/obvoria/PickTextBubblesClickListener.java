/*
 * Starts OptionListBubbles for a result with request code 4, which comes back to the PickText
 * owner's onActivityResult.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

class PickTextBubblesClickListener implements View.OnClickListener {

    final PickText owner;

    PickTextBubblesClickListener(PickText owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), OptionListBubbles.class);

        owner.startActivityForResult(intent, 4);
    }
}
