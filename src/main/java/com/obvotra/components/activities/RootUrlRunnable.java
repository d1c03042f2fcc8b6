/*
 * Fills the owner's rootUrl before process() runs. When the configured key is get_render and no
 * root URL was given, the URL is fetched from the server; otherwise the key itself becomes the
 * root URL. A failed fetch sets ERROR and, if an activity is attached, shows a connection error on
 * the UI thread and reports onError.
 */
package com.obvotra.components.activities;

import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppConfig;

class RootUrlRunnable implements Runnable {
    final ProgressBackgroundThread owner;

    RootUrlRunnable(ProgressBackgroundThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AppConfig.renderEndpointKey.equals("get_render")) {
            if (owner.rootUrl == null || owner.rootUrl.equals("")) {
                owner.rootUrl = ServerConfig.fetchRenderUrl(owner.getActivity());
                if (owner.rootUrl == null){
                    ProgressBackgroundThread.status = ProgressStatus.ERROR;
                    if (owner.getCallback() != null) {
                        owner.getActivity().runOnUiThread(owner.connectionErrorRunnable);
                        owner.getCallback().onError(-1, "");
                    }
                }
            }
        }
        else {
            owner.rootUrl = AppConfig.renderEndpointKey;
        }
    }
}
