/*
 * Callback that tells PageAdapter to refresh; PageAdapter passes it to CreationsAdapter.refresh.
 */
package com.obvotra.components.featured;

class NotifyDataSetChangedRunnable implements Runnable {
    final PageAdapter outer;

    NotifyDataSetChangedRunnable(PageAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.notifyDataSetChanged();
    }

}
