/*
 * Starts the fragment's shared loadTasksRunnable on a new thread for each click; that runnable
 * posts its UI work back through runOnUiThread.
 */
package com.obvotra.components.settings;

import android.view.View;

import com.obvotra.components.utils.AppUtils;

class RefreshClickListener implements View.OnClickListener {
    final LazyMenuFragment fragment;

    RefreshClickListener(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logDebug("LazyMenuAbs", "REFRESH BUTTON");
        new Thread(fragment.loadTasksRunnable).start();
    }
}
