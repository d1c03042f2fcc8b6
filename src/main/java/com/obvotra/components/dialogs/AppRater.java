/*
 * Decides when to ask the user to rate the app and builds the rating dialog. incrementLaunchCount
 * raises a launch counter in the default shared preferences. rateIfDue reads that counter, a
 * first-launch timestamp and a never-again flag to decide whether to show the dialog. The dialog
 * holds a five-star bar whose listener writes into the shared rating field. That field then
 * decides what the first button does, through RateActionRunnable, while RateDismissRunnable and
 * RateNeverRunnable handle the other two buttons.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

public class AppRater {
    /**
     * Placeholder values until rateIfDue replaces them; buildDialog and openMarket read these
     * fields, so calling them before rateIfDue uses the placeholders.
     */
    private String appTitle = "TEST_TITLE";
    private String packageName = "TEST_NAME";

    public static void incrementLaunchCount(Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        // A missing key reads as 0, so the first call stores 1.
        long count = prefs.getLong("launch_count", 0) + 1;

        AppUtils.logInfo("apprate", "launch count "+count);

        editor.putLong("launch_count", count);
        // commit writes synchronously, so the new count is already stored when rateIfDue reads it
        // afterwards.
        editor.commit();
    }

    public void rateIfDue(Activity activity, String app_title, String package_name) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(activity.getApplicationContext());

        appTitle = app_title;
        packageName = package_name;

        SharedPreferences.Editor editor = prefs.edit();
        long launch_count = prefs.getLong("launch_count", 0);

        // always ask on the 100th launch
        if (launch_count == 100) {
            // This check runs before the dont_show_again test, so launch 100 shows the dialog
            // whatever that flag holds.
            buildDialog(activity, editor).show();
        }

        if (prefs.getBoolean("dont_show_again", false)) {
            return;
        }
        // The first-launch time is recorded on the first call that gets past the flag check, not
        // in incrementLaunchCount, and only the commit at the end persists it; a stored 0 means
        // not yet recorded.
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait for 20 launches and 10 days after the first launch before showing the alert
        // (launch 100 has shown it above).
        if (launch_count >= 20 && launch_count != 100) {
            // 10 * 86400 * 1000 = 864,000,000 ms, which is ten days and still fits in an int.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (10 * 86400 * 1000)) {

                // Example: at count 25 with the first date stored at time T, nothing shows until T
                // plus ten days; at count 100 this branch is skipped because the dialog was shown
                // above.
                buildDialog(activity, editor).show();
            }
        }

        // Persists a newly recorded first-launch date; the never-again flag is written later,
        // through the same editor, by RateNeverRunnable.
        editor.commit();
    }

    /**
     * Last star count chosen on the bar, set through setRatingValue by RatingChangeListener and
     * read by buildDialog, wireButtons and RateActionRunnable; it carries over between dialogs
     * built by the same instance.
     */
    int rating = 0;

    public AppCustomDialog buildDialog(final Activity activity, final SharedPreferences.Editor editor) {

        final String title = activity.getString(StringIds.rate_verb) + " "
                + appTitle + "!";

        final LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setGravity(Gravity.CENTER);

        final TextView tv = new TextView(activity);
        tv.setText(activity.getString(StringIds.rate1) + " " + appTitle + " " + activity.getString(StringIds.rate2));
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        // Above three stars the first button offers the store, otherwise feedback, the same split
        // RateActionRunnable and RatingChangeListener use.
        String butt1 = (rating>3) ? activity.getString(StringIds.send_stars_to_google_play)
                : activity.getString(StringIds.send_issues_and_suggestions);
        String butt2 = activity.getString(StringIds.remind_later);
        String butt3 = activity.getString(StringIds.no_thanks);

        AppCustomDialog appDialog = new AppCustomDialog(activity, title, ll, butt1, butt2, butt3, 1, null, 0);

        // The bar is built after the dialog because its listener needs the dialog to relabel the
        // first button.
        AppCompatRatingBar ratingBar = buildRatingBar(activity, appDialog);
        ll.addView(ratingBar);

        if (appDialog != null) {
            appDialog.dismiss();
        }

        // The editor is passed on so the third button can set and commit the never-again flag.
        wireButtons(activity, appDialog, editor);
        return appDialog;



    }

    private AppCompatRatingBar buildRatingBar(Activity activity, AppCustomDialog appDialog) {
        final AppCompatRatingBar rating = new android.support.v7.widget.AppCompatRatingBar(activity);

        // Whole steps from 0 to 5, so the rating field only ever gets 0 to 5.
        rating.setProgress(0);
        rating.setNumStars(5);
        rating.setMax(5);
        rating.setStepSize(1.0f);
        rating.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rating.setOnRatingBarChangeListener(new RatingChangeListener(this, appDialog, activity));
        return rating;
    }

    private void wireButtons(Activity activity, AppCustomDialog appDialog, SharedPreferences.Editor editor){
        RateActionRunnable rateAction = new RateActionRunnable(this, activity, appDialog);
        RateDismissRunnable rateDismiss = new RateDismissRunnable(this, appDialog);
        RateNeverRunnable rateNever = new RateNeverRunnable(this, editor, appDialog);
        appDialog.setFirstListener(rateAction);
        // With no stars chosen the first button stays hidden until RatingChangeListener shows it.
        if (rating == 0)
            appDialog.firstButton.setVisibility(View.GONE);
        appDialog.setSecondListener(rateDismiss);
        appDialog.setThirdListener(rateNever);
    }



    protected void setRatingValue(float newValue){
        // The cast truncates, but with a step size of 1.0 the bar reports whole values, so nothing
        // is lost.
        rating = (int)newValue;
    }

    protected void openMarket(Activity activity) {
        //Try Google play
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.marketDetailsPrefix +  packageName));
        // The target URI is the configured market prefix followed by packageName as last set by
        // rateIfDue.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    protected void dontShowAgain(SharedPreferences.Editor editor){
        // A null editor is ignored, and the flag is then not stored.
        if (editor != null) {
            editor.putBoolean("dont_show_again", true);
            editor.commit();
        }
    }


}
