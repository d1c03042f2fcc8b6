/*
 * Action for the remind-later button: it only dismisses the dialog and stores nothing, so
 * rateIfDue can show it again on a later launch.
 */
package com.obvotra.components.dialogs;

class RateDismissRunnable implements Runnable {
    final AppRater rater;
    private final AppCustomDialog dialog;

    RateDismissRunnable(AppRater rater, AppCustomDialog dialog){
        this.rater=rater;
        this.dialog=dialog;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
