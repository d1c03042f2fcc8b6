package com.obvotra.components.settings;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a row shown by OtherAppsAdapter
 */
class ViewHolder {
    /**
     * Keeps the adapter reachable from the row's tag; not otherwise read here.
     */
    final OtherAppsAdapter adapter;
    TextView title;
    ImageView icon;
    TextView description;

    ViewHolder(OtherAppsAdapter otherAppsAdapter) {
        adapter = otherAppsAdapter;
    }
}
