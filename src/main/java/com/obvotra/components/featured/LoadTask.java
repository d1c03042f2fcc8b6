/*
 * Background runnable that refreshes the server configuration and then posts FinishLoadTask to the
 * UI thread. When there is no connection, it also posts the fragment's dialogTask. A
 * NullPointerException, such as when the activity disappears between checks, is logged instead of
 * ending the thread with an error.
 */
package com.obvotra.components.featured;


import com.obvotra.components.network.ConnectionHelper;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;

class LoadTask implements Runnable {

    final UsersCreationsFragment fragment;

    LoadTask(UsersCreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {

            if (fragment.getActivity() != null) {
                ServerConfig.updateConfig(fragment.getActivity());
                fragment.getActivity().runOnUiThread(new FinishLoadTask(this));
                if (!ConnectionHelper.isConnected(fragment.getActivity()))
                    fragment.getActivity().runOnUiThread(fragment.dialogTask);
            }
        } catch (NullPointerException ex) {
            AppUtils.logException(ex);
        }
    }
}
