package com.obvotra.components.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view holder design pattern prescribes that we do not do a findViewById
 * () on a view if it has been cached. Calling the findViewById() on views
 * is definitely a heavy operation and should be sparingly used.
 */
class ViewHolder {

    /**
     * Fields are filled once when a row view is created and reused on recycling; any may stay null
     * if the row layout lacks that view.
     */
    public LinearLayout buttonCard;
    /**
     * Each adapter fills only the fields its layout has; RelatedAdapter sets nameView, imageView
     * and marketIcon.
     */
    public ImageView imageView;
    public ImageView favCorner;
    public ImageView frameRose;
    public ImageView marketIcon;
    public ImageView frameGirl;
    public ImageView newCorner;
    public ImageView frameCity;
    public ImageView frameParrot;
    public ImageView frameOldcar;
    public TextView nameView;
    public TextView descriptionView;
    public ImageView frameFruit;
}
