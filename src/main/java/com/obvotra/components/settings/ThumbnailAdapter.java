/*
 * Supplies the settings thumbnail grid with one cell per entry in the fragment's defaultImageIds.
 * Rows are recycled through ThumbnailViewHolder: layout setup happens once per inflated view,
 * while the image is loaded again on every bind. Positions double as item and id values, since the
 * items are only indexes into that array.
 */
package com.obvotra.components.settings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.image.ImageLoader;

class ThumbnailAdapter extends BaseAdapter {
    final SettingsFragment fragment;
    /**
     * Taken from the activity once here and reused for every inflated cell.
     */
    private LayoutInflater inflater = null;

    public ThumbnailAdapter(SettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fragment.defaultImageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Items have no objects of their own; the position is the index into defaultImageIds.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailViewHolder holder;

        // Inflation, the scale type and hiding the caption are done only for new views; recycled
        // views keep those settings and are found again through their tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.settings_thumbitems, parent, false);
            holder = new ThumbnailViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(ComponentViewIds.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.findViewById(ComponentViewIds.text).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailViewHolder) convertView.getTag();
        }

        // Runs for new and recycled views alike, so a recycled cell is always given the image for
        // its current position.
        ImageLoader.loadResourceThumbFragment(fragment, fragment.defaultImageIds[position], holder.image);

        return convertView;
    }
}
