/*
 * Retries after a connectivity change: favorites are refreshed with reloadRunnable as the
 * callback, and other lists are forced to load again.
 */
package com.obvotra.components.settings;


import com.obvotra.components.utils.FavoritesManager;

class NetworkCheckRunnable implements Runnable {
    final LazyMenuFragment fragment;

    NetworkCheckRunnable(LazyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            if (fragment.isFavorites()) {
                FavoritesManager.refreshFavorites(
                        fragment.getActivity(), fragment.getTitle(), fragment.reloadRunnable);
            } else {
                // forceLoad is set before the call, so it is already true while updateScreen runs.
                fragment.forceLoad = true;
                fragment.updateScreen();
            }
        }
    }
}
