/*
 * Connects a SearchView to the menu fragment. Submitting a query logs an analytics "item/search"
 * event and runs the fragment's search in the static lastCategory. Clearing the text while the
 * search category is showing restores the previous category and query. The fragment is held
 * weakly, so this listener does not keep it alive, and the category lives in a static field shared
 * by every instance.
 */
package com.obvotra.components.settings;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.obvotra.components.utils.FavoritesManager;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

import java.lang.ref.WeakReference;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    SearchView.SearchAutoComplete searchView;
    private WeakReference fragmentRef;

    public SearchQueryListener(LazyMenuFragment fragment, int type, SearchView.SearchAutoComplete searchView) {
        fragmentRef = new WeakReference<>(fragment);
        // Writing the static field means the most recently built listener sets the category for
        // all of them.
        LazyMenuFragment.lastCategory = type;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        GoogleAnalyticsHelper.sendEvent("item", "search", query);
        // The return value of search is passed straight back as whether the submit was handled.
        return ((LazyMenuFragment) this.fragmentRef.get())
                .search(query, LazyMenuFragment.lastCategory, this.searchView);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        LazyMenuFragment fragment =
                (LazyMenuFragment) this.fragmentRef.get();
        boolean handled = false;
        // Acts only when the text becomes empty while the search results category is showing; any
        // other edit returns false and leaves things as they are.
        if (fragment.chosenCat == LazyMenuFragment.lastCategory &&
                newText.equals("")) {
            fragment.hideRefresh();
            // The previous category and query are also static fields of LazyMenuFragment,
            // presumably set before the search began.
            fragment.chosenCat = LazyMenuFragment.previousCategory;
            fragment.chosenSubcatQuery = LazyMenuFragment.previousQuery;
            // An empty favorites list shows its placeholder in place of an empty grid.
            if (fragment.isFavorites() &&
                    FavoritesManager.isFavoritesEmpty(fragment.getActivity())) {
                fragment.favoritesEmptyLayout.setVisibility(View.VISIBLE);
                fragment.gridView.setVisibility(View.GONE);
            }
            fragment.updateScreen();
            handled = true;
        }
        return handled;
    }
}
