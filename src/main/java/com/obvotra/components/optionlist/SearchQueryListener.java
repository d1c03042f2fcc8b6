/*
 * Forwards search-box events to OptionListActivity: a submit runs the search, and clearing the
 * text during a search restores the full list.
 */
package com.obvotra.components.optionlist;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.SearchAutoComplete;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final OptionListActivity activity;
    private final SearchAutoComplete autoComplete;

    SearchQueryListener(OptionListActivity activity, SearchAutoComplete autoComplete) {
        this.activity = activity;
        this.autoComplete = autoComplete;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // onSearchSubmit marks the activity as searching even for an empty query, but then returns
        // false without reloading.
        return activity.onSearchSubmit(query, autoComplete);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Reacts only when a search is active and the box is emptied. It clears the flag, rebuilds
        // the adapter and reloads the unfiltered items, returning true to mark the event handled.
        // Other edits return false.
        if (activity.searching && newText.equals("")){
            activity.searching = false;
            activity.refreshAdapter();
            activity.loadItems();
            return true;
        }
        return false;
    }

}
