/*
 * Click handler for the preview fragment that opens the creation's page in an ACTION_VIEW intent.
 * The address is the creations server base, then /creations/, then creationId. Any failure while
 * building or starting the intent, such as no activity to handle it, is logged and otherwise
 * ignored.
 */
package com.obvotra.components.featured;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;

class CreationLinkClickListener implements View.OnClickListener {

    final CreationPreviewFragment outer;

    CreationLinkClickListener(CreationPreviewFragment outer) {
        this.outer = outer;
    }

    @Override

    public void onClick(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(ServerConfig.getCreationsServer(outer.getActivity())+"/creations/"+ outer.creationId));
            outer.startActivity(i);
        } catch (Exception e) {
            AppUtils.logError("link", "Cannot open link");
        }
    }
}
