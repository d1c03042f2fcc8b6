/*
 * Clears the app cache when its view is clicked, passing along the localized "cache cleared" text
 * from the activity, whose context is used both for the resource lookup and for the action.
 */
package com.obvotra.components.settings;

import android.app.Activity;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppActions;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    private final Activity activity;

    ClearCacheClickListener(SettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppActions.clearAppCache(activity, activity.getString(StringIds.cache_cleared));
    }
}
