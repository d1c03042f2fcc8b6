/*
 * Action for the no-thanks button: it sets and commits the never-again flag through the editor
 * passed from rateIfDue, which stops later launch-and-date prompts, then dismisses the dialog.
 */
package com.obvotra.components.dialogs;

import android.content.SharedPreferences;

class RateNeverRunnable implements Runnable{
    final AppRater rater;
    private final SharedPreferences.Editor editor;
    private final AppCustomDialog dialog;

    RateNeverRunnable(AppRater rater, SharedPreferences.Editor editor, AppCustomDialog dialog){
        this.rater=rater;
        this.editor=editor;
        this.dialog=dialog;
    }

    @Override
    public void run() {
        rater.dontShowAgain(editor);
        if (dialog!=null)
            dialog.dismiss();
    }
}
