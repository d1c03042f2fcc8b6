/*
 * Builds the thumbnail picker and shows it: a ListView backed by ThumbnailAdapter inside an
 * AppCustomDialog. The dialog reference stays in the dialog field so that
 * ThumbnailItemClickListener can close it after a pick. Each click builds a new list and dialog.
 */
package com.obvotra.components.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

class ThumbnailPickerClickListener implements View.OnClickListener {
    private final Activity activity;
    /**
     * Null until a click opens the picker, and set back to null once a pick dismisses it.
     */
    com.obvotra.components.dialogs.AppCustomDialog dialog;
    final SettingsFragment fragment;

    ThumbnailPickerClickListener(SettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
        this.dialog = null;
    }

    public void onClick(View v) {
        ThumbnailAdapter adapter = new ThumbnailAdapter(this.fragment, this.activity);

        ListView list = new ListView(this.activity);
        // A width of -1 is MATCH_PARENT; the height starts at 250 dp, converted to pixels, before
        // SettingsFragment.setListViewHeight is applied below.
        list.setLayoutParams(new ViewGroup.LayoutParams(-1, AppUtils.dpToPx(this.activity, 250)));
        list.setOnItemClickListener(new ThumbnailItemClickListener(this));
        list.setAdapter(adapter);
        SettingsFragment.setListViewHeight(list);

        // The title comes from the fragment's thumb_default string, so the fragment must be
        // attached.
        this.dialog = new com.obvotra.components.dialogs.AppCustomDialog(this.activity, this.fragment.getString(StringIds.thumb_default), list, null, null, null, 1, null, 0);

        this.dialog.show();
    }
}
