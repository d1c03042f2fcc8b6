/*
 * Card-dialog entry built by CreationsAdapter.getView. When reset is invoked, it opens the
 * creation's web page, made of the creations server base, /creations/ and the creation id, with an
 * ACTION_VIEW intent started from the adapter's context.
 */
package com.obvotra.components.featured;

import android.content.Intent;
import android.net.Uri;

import com.obvotra.components.dialogs.TextHolder;
import com.obvotra.components.utils.AppUtils;

class OpenCreationLinkItem extends TextHolder {
    final CreationsAdapter outer;
    private CreationInfo creation;

    public OpenCreationLinkItem(CreationsAdapter outer, String text, CreationInfo creation) {
        super(text);
        this.outer = outer;
        this.creation = creation;
    }

    @Override
    public void reset() {
        // A failure to build or start the intent is logged and the choice is dropped.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse( com.obvotra.components.network.ServerConfig.getCreationsServer(outer.context)+"/creations/"+ creation.id));
            outer.context.startActivity(i);

        } catch (Exception e) {
            AppUtils.logError("link", "Cannot open link");
        }

    }
};
