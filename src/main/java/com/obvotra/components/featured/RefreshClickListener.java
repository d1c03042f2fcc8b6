/*
 * Refresh button handler that runs the fragment's refreshTask on a new background thread, so the
 * click returns at once. Each tap starts another thread.
 */
package com.obvotra.components.featured;

import android.view.View;

import com.obvotra.components.utils.AppUtils;

class RefreshClickListener implements View.OnClickListener {

    final UsersCreationsFragment fragment;

    RefreshClickListener(UsersCreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logDebug(UsersCreationsFragment.tag, "REFRESH BUTTON");

        Thread t = new Thread(fragment.refreshTask);
        t.start();
    }
}
