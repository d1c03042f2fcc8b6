/*
 * Opens the animation list for a result, and request code 5 tags the reply that comes back to
 * Options.
 */
package com.obvoria;

import android.content.Intent;
import android.view.View;

/**
 * Animation OnClick listener handler
 *
 */
class OpenAnimationClickListener implements View.OnClickListener {
    final Options options;

    OpenAnimationClickListener(Options options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(options, OptionListAnimation.class);
        options.startActivityForResult(i, 5);
    }
}
