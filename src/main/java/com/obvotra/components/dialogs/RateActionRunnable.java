/*
 * Action for the rating dialog's first button. Going by the star count last stored in the rater,
 * it opens either a feedback email or the store page, then dismisses the dialog.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.AppActions;

class RateActionRunnable implements Runnable{
    final AppRater rater;
    private final Activity activity;
    private final AppCustomDialog dialog;

    RateActionRunnable(AppRater rater, Activity activity, AppCustomDialog dialog){
        this.rater=rater;
        this.activity=activity;
        this.dialog=dialog;
    }


    @Override
    public void run() {
        // Three stars or fewer, zero included, send feedback, and four or five open the store: a
        // rating of 3 sends an email, while 4 opens the market.
        if (rater.rating <= 3){
            AppUtils.logDebug("AppRater", "Opening critics and suggestions");
            //envio de mail
            AppActions.sendFeedbackEmail(activity, activity.getString(StringIds.feedback),
                    activity.getString(StringIds.app_name), activity.getString(StringIds.send_feedback));

            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            AppUtils.logDebug("AppRater", "Opening market");
            //apertura market
            rater.openMarket(activity);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
