/*
 * Renders AccountInfo entries as rows with an icon, a name and an email. The closed view and the
 * dropped-down views share one binding. Each row is inflated once, and an AccountViewHolder is
 * kept in its tag, so a reused row skips the view lookups.
 */
package com.obvotra.components.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;

import java.util.List;

public class AccountAdapter extends ArrayAdapter<AccountInfo> {

    /**
     * bindView reads these fields directly, and position indexes items without going through
     * getItem.
     */
    Context context;
    int layoutResource;
    List<AccountInfo> items;

    public AccountAdapter(Context context, int layoutResource, List<AccountInfo> items) {
        super(context, layoutResource, items);

        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * Reuses convertView when one is given. Otherwise it inflates layoutResource without attaching
     * it to parent, because the list attaches rows itself. position must lie within items.
     */
    public View bindView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder accountViewHolder;

        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(layoutResource, parent, false);

            accountViewHolder = new AccountViewHolder();
            accountViewHolder.icon = (ImageView) convertView.findViewById(ComponentViewIds.left_pic);
            accountViewHolder.name = (TextView) convertView.findViewById(ComponentViewIds.text_main_name);
            accountViewHolder.email = (TextView) convertView.findViewById(ComponentViewIds.sub_text_email);

            // The tag carries the holder for the else branch. Every view passed back here must
            // have been built by this branch.
            convertView.setTag(accountViewHolder);
        } else {
            accountViewHolder = (AccountViewHolder) convertView.getTag();
        }

        AccountInfo accountInfo = items.get(position);
        // getIconRes must be a valid drawable resource id for context.
        accountViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, accountInfo.getIconRes()));
        accountViewHolder.name.setText(accountInfo.getName());
        accountViewHolder.email.setText(accountInfo.getEmail());

        return convertView;
    }

}
