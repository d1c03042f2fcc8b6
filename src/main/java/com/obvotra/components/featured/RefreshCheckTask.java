/*
 * UI runnable that shows the refresh layout only when the creations adapter holds no items and
 * hides it otherwise, so an empty list is replaced by the refresh option.
 */
package com.obvotra.components.featured;

import android.view.View;

import com.obvotra.components.utils.AppUtils;

class RefreshCheckTask implements Runnable {

    final UsersCreationsFragment fragment;

    RefreshCheckTask(UsersCreationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppUtils.logDebug(UsersCreationsFragment.tag, "noXML");
        if (fragment.adapter.isEmpty()) {
            AppUtils.logDebug(UsersCreationsFragment.tag, "showRefresh");
            fragment.refreshLayout.setVisibility(View.VISIBLE);
        }
        else {
            fragment.refreshLayout.setVisibility(View.GONE);
        }
    }
}
