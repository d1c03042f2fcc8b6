/*
 * Delayed task posted by UndoBar.show; when run it fades the bar out.
 */
package com.obvotra.components.dialogs;

class UndoHideRunnable implements Runnable {
    final UndoBar bar;

    UndoHideRunnable(UndoBar argBar) {
        bar = argBar;
    }

    @Override
    public void run() {
        bar.hide(false);
    }
}
