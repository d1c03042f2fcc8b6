/*
 * Reacts to star changes on the rating bar by storing the value in the rater and updating the
 * dialog's first button to match.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{

    final AppRater rater;
    private final AppCustomDialog dialog;
    private final Activity activity;

    RatingChangeListener(AppRater rater, AppCustomDialog dialog, Activity activity){
        this.rater=rater;
        this.dialog=dialog;
        this.activity=activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        AppUtils.logDebug("AppRater", "Rating "+rating);
        // Stored first, so the first button's action reads the value that matches its label.
        rater.setRatingValue(rating);
        // Zero hides the button, one to three label it for feedback, and four or five label it for
        // the store, the same split RateActionRunnable uses.
        if (rating==0){
            dialog.firstButton.setVisibility(View.GONE);
        } else if (rating<=3) {
            dialog.firstButton.setVisibility(View.VISIBLE);
            dialog.firstButton.setText(activity.getString(StringIds.send_issues_and_suggestions));
        } else {
            dialog.firstButton.setVisibility(View.VISIBLE);
            dialog.firstButton.setText(activity.getString(StringIds.send_stars_to_google_play));
        }
    }
}
