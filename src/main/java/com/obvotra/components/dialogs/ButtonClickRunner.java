package com.obvotra.components.dialogs;

import android.view.View;

/**
 * listener to run an action on click on a button
 */
class ButtonClickRunner implements View.OnClickListener {

    final AppCustomDialog dialog;
    private final Runnable action;

    ButtonClickRunner(AppCustomDialog dialog, Runnable action){
        this.dialog=dialog;
        this.action=action;
    }

    /**
     * Only runs the action. It does not dismiss the dialog.
     */
    public void onClick(View button){
        action.run();
    }

}
