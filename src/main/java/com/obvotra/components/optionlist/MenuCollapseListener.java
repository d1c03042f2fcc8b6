/*
 * Reacts to the search action view closing. If the activity was in search mode, it leaves it,
 * rebuilds the list and restarts loading from page one. Expansion is always allowed.
 */
package com.obvotra.components.optionlist;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

import java.lang.ref.WeakReference;

public class MenuCollapseListener implements MenuItemCompat.OnActionExpandListener{

    /**
     * Held weakly so the listener does not keep the activity reachable.
     */
    WeakReference activityRef = null;

    public MenuCollapseListener(OptionListActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        OptionListActivity activity = (OptionListActivity) activityRef.get();
        if(activity.searching){
            // searching is cleared before reloading so the fetch methods build normal URLs instead
            // of search URLs.
            activity.searching=false;
            activity.refreshAdapter();
            activity.loadItems();
        }
        return true;
    }

}
