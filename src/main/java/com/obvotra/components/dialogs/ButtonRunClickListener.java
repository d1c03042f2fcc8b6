/*
 * Adapts a Runnable to a view click listener, running the action each time the view it is attached
 * to is clicked.
 */
package com.obvotra.components.dialogs;

import android.view.View;

class ButtonRunClickListener implements android.view.View.OnClickListener{
    final AppCustomDialog dialog;
    private final Runnable action;

    ButtonRunClickListener(AppCustomDialog argDialog, Runnable argAction){
        dialog=argDialog;
        action=argAction;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
