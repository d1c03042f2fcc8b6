/*
 * Hides the shared upload/processing status row; it touches a view, so it has to run on the UI
 * thread.
 */
package com.obvotra.components.settings;

import android.view.View;

class HideStatusRunnable implements Runnable {
    final LazyMenuFragment fragment;

    HideStatusRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.videoStatusLayout.setVisibility(View.GONE);
    }
}
