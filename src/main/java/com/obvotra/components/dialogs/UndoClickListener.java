/*
 * Undo click starts the fade-out, then passes the token to the listener; hide(false) never clears
 * the token at once, so it is still set.
 */
package com.obvotra.components.dialogs;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final UndoBar bar;

    UndoClickListener(UndoBar argBar) {
        bar = argBar;
    }

    @Override
    public void onClick(View view) {
        bar.hide(false);
        bar.listener.onUndo(bar.undoToken);
    }
}
