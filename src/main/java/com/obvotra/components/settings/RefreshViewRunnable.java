/*
 * Redraws the grid after data may have changed. In favorites mode it first picks between the
 * empty-favorites layout and the grid, reloading only when favorites exist.
 */
package com.obvotra.components.settings;

import android.view.View;

import com.obvotra.components.utils.FavoritesManager;

class RefreshViewRunnable implements Runnable {
    final LazyMenuFragment fragment;

    RefreshViewRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isFavorites()) {
            if (FavoritesManager.isFavoritesEmpty(fragment.getActivity())) {
                fragment.favoritesEmptyLayout.setVisibility(View.VISIBLE);
                fragment.gridView.setVisibility(View.GONE);
                // With no favorites there is nothing to load, so the spinner is stopped here.
                fragment.swipeContainer.setRefreshing(false);
            } else {
                fragment.favoritesEmptyLayout.setVisibility(View.GONE);
                fragment.gridView.setVisibility(View.VISIBLE);
                fragment.updateScreen();
            }
        }

        // The adapter may not exist yet, in which case there is nothing to notify.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }

        fragment.gridView.requestLayout();
        // refreshable is optional; when set, it is told after the grid has been asked to lay out
        // again.
        if (fragment.refreshable != null) {
            fragment.refreshable.refresh();
        }
    }
}
