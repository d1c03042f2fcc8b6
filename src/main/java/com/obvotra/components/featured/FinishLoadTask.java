/*
 * UI-thread step after a load finishes: it resets the fragment's creations adapter, asks it to
 * load more, and hides the refresh layout.
 */
package com.obvotra.components.featured;

import android.view.View;

class FinishLoadTask implements Runnable {

    final LoadTask loadTask;

    FinishLoadTask(LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.fragment.adapter.reset();
        loadTask.fragment.adapter.loadMore();
        loadTask.fragment.refreshLayout.setVisibility(View.GONE);
    }
}
