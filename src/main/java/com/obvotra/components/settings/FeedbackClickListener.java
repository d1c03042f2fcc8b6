/*
 * Sends a feedback email on click through AppActions.sendFeedbackEmail, passing three strings
 * resolved from the stored context each time; the fragment reference is kept but the click does
 * not use it.
 */
package com.obvotra.components.settings;

import android.content.Context;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppActions;

class FeedbackClickListener implements View.OnClickListener
{
    final SettingsFragment fragment;
    private final Context context;
    FeedbackClickListener( SettingsFragment fragment, Context context )
    {
        this.fragment = fragment;
        this.context = context;
    }
    @Override
    public void onClick( View v )
    {
        AppActions.sendFeedbackEmail(this.context,
                this.context.getString(StringIds.feedback),
                this.context.getString(StringIds.app_name),
                this.context.getString(StringIds.send_feedback));
    }
}
