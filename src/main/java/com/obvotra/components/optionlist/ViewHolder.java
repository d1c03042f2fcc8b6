/*
 * Caches the views of one grid cell so OptionAdapter can rebind a recycled cell without looking
 * them up again. play and video are set only for the animation list, and warning is null when the
 * layout lacks that view.
 */
package com.obvotra.components.optionlist;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvotra.components.views.ProgressWheel;

public class ViewHolder {
    public TextView title;
    public ImageView image;
    public ImageView play;
    public ImageView warning;
    public ImageView lock;
    public VideoView video;
    public ProgressWheel progress;
    public RelativeLayout textFrame;

    final OptionAdapter adapter;

    public ViewHolder(OptionAdapter adapter) {
        this.adapter = adapter;
    }
}
