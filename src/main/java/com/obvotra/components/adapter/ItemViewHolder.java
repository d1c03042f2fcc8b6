package com.obvotra.components.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view holder design pattern prescribes that we do not do a findViewById
 * () on a view if it has been cached. Calling the findViewById() on views
 * is definitely a heavy operation and should be sparingly used.
 */
class ItemViewHolder {

    /**
     * Fields are filled once when a row view is created and reused on recycling; any may stay null
     * if the row layout lacks that view.
     */
    public LinearLayout container;
    public ImageView thumbnail;
    public ImageView star;
    public ImageView downloadIcon;
    public ImageView icon;
    public ImageView cover;
    public ImageView badge;
    public ImageView overlay;
    public ImageView playIcon;
    public ImageView background;
    public TextView title;
    public TextView subtitle;
    public ImageView preview;
}
