/*
 * Handles a pick in the thumbnail list. The fragment shows the chosen thumbnail, the index is
 * saved as "thumbImage" in the default shared preferences, and the picker dialog opened by the
 * owning listener is closed.
 */
package com.obvotra.components.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

class ThumbnailItemClickListener implements AdapterView.OnItemClickListener {
    final ThumbnailPickerClickListener listener;

    ThumbnailItemClickListener(ThumbnailPickerClickListener listener) {
        this.listener = listener;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.listener.fragment.getActivity().getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        this.listener.fragment.showThumbnail(position);
        editor.putInt("thumbImage", position);
        editor.commit();
        // The dialog field belongs to ThumbnailPickerClickListener; setting it to null after
        // dismiss stops a later click from dismissing the same dialog again.
        if (this.listener.dialog != null) {
            this.listener.dialog.dismiss();
            this.listener.dialog = null;
        }
    }
}
