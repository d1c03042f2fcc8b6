/*
 * Reloads the preset thumbnail and then the option controls of the text screen.
 */
package com.obvoria;

class RefreshPreviewRunnable  implements Runnable  {
    final OptionsText text;

    RefreshPreviewRunnable(OptionsText text) {
        this.text = text;
    }

    @Override
    public void run() {
        text.loadPresetThumb();
        text.reloadOptions();
    }
}
