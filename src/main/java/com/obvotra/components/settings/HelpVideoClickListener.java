/*
 * Opens a web video search for the app's name followed by its help-video text, going through the
 * owning settings fragment to read the strings and start the view intent.
 */
package com.obvotra.components.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

/**
 * Opens the help videos of the app (a video search for the app name and "help video").
 */
class HelpVideoClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    HelpVideoClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // Uri.encode percent-encodes the query, so the space between the two texts and any
            // other reserved characters survive in the search parameter.
            String query = fragment.getString(StringIds.app_name) + " " + fragment.getString(StringIds.help_video);
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(query))));
        } catch (Exception e) {
            // Any failure here, such as no activity able to handle the view intent, is only logged
            // and the click does nothing.
            AppUtils.logError("help", "Error launching help video");
        }
    }
}
