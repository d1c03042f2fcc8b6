package com.obvotra.components.featured;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder to locate and hold views for re-use
 */
class CreationViewHolder {
    /**
     * The adapter that created this holder.
     */
    final CreationsAdapter owner;
    TextView effectName;
    ImageView thumb;
    LinearLayout buttonCard;

    CreationViewHolder(CreationsAdapter outer) {
        owner = outer;
    }
};
