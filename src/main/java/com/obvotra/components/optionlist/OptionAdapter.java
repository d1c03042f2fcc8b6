/*
 * Backs the option grid with an in-memory list of Effect entries. The constructors seed it from
 * parallel arrays, and the addItem overloads append to it. getView inflates or reuses a cell,
 * fills it from the entry and the owner's sizes and state, and hands it to the owner for
 * list-specific setup. Drawing the last cell asks the owner for another page, which is how paging
 * is driven.
 */
package com.obvotra.components.optionlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.model.Effect;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.views.ProgressWheel;

import java.util.LinkedList;
import java.util.List;

public class OptionAdapter extends BaseAdapter {
    /**
     * Effect entries in display order; these positions are the ones the grid and
     * OptionItemClickListener use.
     */
    private List items;
    private LayoutInflater inflater;

    final OptionListActivity owner;

    public OptionAdapter(OptionListActivity owner, Context context, String[] names, String[] paths, String[] ids, boolean[] warnings) {
        this.owner = owner;

        inflater = LayoutInflater.from(context);
        this.items = new LinkedList();

        // The arrays are read in parallel by index up to names.length, so each one must be at
        // least that long or an ArrayIndexOutOfBoundsException follows.
        for (int i=0;i<names.length;i++)
            items.add(new Effect(names[i], paths[i], ids[i], warnings[i]));
    }

    public OptionAdapter(OptionListActivity owner, Context context,
            String[] names, String[] paths, String[] ids, String[] subtitles, boolean[] warnings) {
        this.owner = owner;

        inflater = LayoutInflater.from(context);
        this.items = new LinkedList();

        for (int i=0;i<names.length;i++)
            items.add(new Effect(names[i], paths[i], ids[i], subtitles[i], warnings[i]));
    }

    public void addItem(String name, String path, String id, boolean warning, boolean premium) {
        // The two booleans go to the five-argument Effect constructor in the order given.
        items.add(new Effect(name, path, id, warning, premium));
    }

    public void addItem(String name, String path, String id, boolean warning) {
        items.add(new Effect(name, path, id, warning));
    }

    public void addItem(String name, String path, String id, String subtitle, boolean warning) {
        items.add(new Effect(name, path, id, subtitle, warning));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions; entries are only appended in this class, so existing ids do not
        // shift.
        return position;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reaching the last item triggers loading of the next page
        if (position >= getCount()-1 )
            owner.reloadItems();

        ViewHolder holder;
        Effect effect = (Effect)items.get(position);
        // A cell is built only when none is recycled. Sizing, view lookups and owner setup happen
        // once here, and the holder is stored in the view's tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(owner.nameImageRes, null);
            // The cell frame takes the owner's column width, and the image takes thumbWidth by
            // thumbHeight, centred.
            LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(owner.columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.findViewById(ComponentViewIds.frame_parent).setLayoutParams(ly);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(owner.thumbWidth, owner.thumbHeight);
            flp.gravity = Gravity.CENTER;

            holder = new ViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(ComponentViewIds.image);
            holder.image.setLayoutParams(flp);
            holder.textFrame = (RelativeLayout) convertView.findViewById(ComponentViewIds.text_frame);
            holder.title = (TextView) convertView.findViewById(ComponentViewIds.text);
            holder.progress =(ProgressWheel) convertView.findViewById(ComponentViewIds.progress_video);
            holder.warning = (ImageView) convertView.findViewById(ComponentViewIds.warning);
            holder.lock = (ImageView) convertView.findViewById(ComponentViewIds.lock);

            // Only the animation list gets a visible play icon and a VideoView sized like the
            // thumbnail, made non-clickable and non-focusable.
            if (owner.getOptionListName().equals("OptionListAnimation")) {
                holder.play = (ImageView) convertView.findViewById(ComponentViewIds.play);
                holder.play.setVisibility(View.VISIBLE);
                holder.video = (VideoView) convertView.findViewById(ComponentViewIds.video_view);
                holder.video.setLayoutParams(flp);
                holder.video.setVisibility(View.VISIBLE);
                holder.video.setMediaController(null);
                holder.video.setClickable(false);
                holder.video.setFocusable(false);
                holder.video.setFocusableInTouchMode(false);
            }

            // The owner gets one chance to adjust each newly built holder.
            owner.onItemSelected(holder);

            // A non-zero listPosition becomes equal padding on all four sides of the image.
            if (owner.listPosition != 0)
                holder.image.setPadding(owner.listPosition, owner.listPosition, owner.listPosition, owner.listPosition);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Premium entries draw at alpha 200 of 255 with the lock shown while the owner is locked.
        // Otherwise the lock is hidden, because a recycled cell may still show it.
        int alpha = 255;
        if (effect.premium && !owner.isUnlocked()) {
            alpha = 200;
            holder.lock.setVisibility(View.VISIBLE);
        } else
            holder.lock.setVisibility(View.INVISIBLE);

        // From API 11 the whole cell fades via setAlpha(float), e.g. 200/255f is about 0.78; older
        // versions fade only the image with the int value.
        if (AppConfig.sdkVersion >= 11)
            convertView.setAlpha(alpha / 255f);
        else
            holder.image.setAlpha(alpha);
        // The warning view may be absent from the layout; when present, it follows the entry's
        // locked flag.
        if (holder.warning != null) {
            if (effect.locked)
                holder.warning.setVisibility(View.VISIBLE);
            else
                holder.warning.setVisibility(View.GONE);
        }
        holder.title.setText(effect.name);

        // Lists named OptionListAudio or OptionListAreas get no thumbnail here. Elsewhere, an id
        // of "None" shows the placeholder resource and any other id is loaded as a URL, with
        // thumbResId shown meanwhile.
        if (!owner.getOptionListName().equals("OptionListAudio")
                && !owner.getOptionListName().equals("OptionListAreas")) {
            if (effect.id.equals("None"))
                ImageLoader.loadResourceThumb(owner, owner.placeholderResId, holder.image);
            else
                ImageLoader.loadUrlWithPlaceholder(owner, effect.id, holder.image, owner.thumbResId);
        }

        // Runs last on every bind, fresh or recycled, so the owner's changes override the defaults
        // set above.
        owner.onItemUpdated(holder, effect);

        return convertView;
    }
}
