/*
 * Posted by searchVoice: appends the spoken query to the search box, then searches in category 9,
 * which isSearch treats as search.
 */
package com.obvoria;

class AppendSearchRunnable implements Runnable {
    final LazyMainFragment owner;
    private final String query;

    AppendSearchRunnable(LazyMainFragment ownerObj, String queryVal) {
        owner = ownerObj;
        query = queryVal;
    }

    @Override
    public void run() {
        owner.searchText.append(query);
        owner.search(query, 9, owner.searchText);
    }
}
