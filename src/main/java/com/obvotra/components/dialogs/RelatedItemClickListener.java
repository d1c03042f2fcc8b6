/*
 * Handles a tap on a related-effect item by launching it through SearchUtils. It takes one of two
 * routes, depending on whether the dialog has a non-empty key and callback and the item matches
 * its category.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.obvotra.components.network.UrlCallback;
import com.obvotra.components.model.Option;
import com.obvotra.components.utils.SearchUtils;

class RelatedItemClickListener implements AdapterView.OnItemClickListener {
    final RelatedEffectsDialog owner;
    private final String key;
    private final UrlCallback listener;
    private final String category;

    RelatedItemClickListener(RelatedEffectsDialog owner, String key, UrlCallback listener, String category) {
        this.owner = owner;
        this.key = key;
        this.listener = listener;
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the dialog's current adapter, so a tap after a detach would find
        // that adapter set to null.
        Option option = (Option)this.owner.adapter.getItem(position);
        // The callback route needs a non-null, non-empty key and a listener, and the item's width
        // must equal SearchUtils.iconForAppName for the dialog category; if any of these fails,
        // the plain launch below runs.
        if (this.key != null && !this.key.equals("") && this.listener != null && SearchUtils.iconForAppName(this.category) == option.width) {
            SearchUtils.launchIcon(0, this.owner.getOwnerActivity(), this.key, Integer.toString(option.height), this.listener);
            // Only the callback route closes the dialog; the plain launch leaves it open.
            this.owner.dismiss();
        } else {
            SearchUtils.launchIcon(option.width, this.owner.getOwnerActivity(), Integer.toString(option.height));
        }

    }
}
