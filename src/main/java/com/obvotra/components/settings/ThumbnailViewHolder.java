/*
 * Caches a cell's ImageView so that binding a recycled view skips the findViewById lookup; it is
 * stored as the view's tag.
 */
package com.obvotra.components.settings;

import android.widget.ImageView;

class ThumbnailViewHolder {
    final ThumbnailAdapter adapter;
    public ImageView image;

    ThumbnailViewHolder(ThumbnailAdapter adapter) {
        this.adapter = adapter;
    }
}
