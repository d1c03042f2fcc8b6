package com.obvotra.components.settings;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;

import com.obvotra.components.activities.DrawerActivity;
import com.obvotra.components.utils.FavoritesManager;

import java.lang.ref.WeakReference;

/**
 * Class that listens when the Search action bar is expanded or collapsed.
 */
public class ActionExpandListener implements MenuItemCompat.OnActionExpandListener {

        int token;

        /**
         * The token identifies the category this listener owns; collapse only resets the fragment
         * when its category still equals it.
         */
        public ActionExpandListener(LazyMenuFragment frag, int token) {
                fragmentRef = new WeakReference<>(frag);
                this.token = token;
        }

        /**
         * Held weakly so an expanded search item does not keep a destroyed fragment alive; get()
         * is not null-checked below.
         */
        WeakReference fragmentRef = null;

        /**
         * When Search is active, lock the drawer to avoid problems with the keyboard
         */
        @Override
        public boolean onMenuItemActionExpand(MenuItem menuItem) {

            // Both the instanceof test and the null test are needed, since a detached fragment
            // returns a null activity.
            FragmentActivity activity = ((LazyMenuFragment)(fragmentRef.get())).getActivity();
          if (activity != null && activity instanceof DrawerActivity) {
            ((DrawerActivity) activity).lockDrawer(((LazyMenuFragment)(fragmentRef.get())).getActivity());
          }
            return true;
        }

        /**
         * When Search collapses, unlock the drawer.
         * If the fragment was showing this listener's category, restore the default
         * category and filter and update the screen
         */
        @Override
        public boolean onMenuItemActionCollapse(MenuItem menuItem) {

            LazyMenuFragment frag = (LazyMenuFragment) fragmentRef.get();
            FragmentActivity activity = frag.getActivity();
          if (activity != null && activity instanceof DrawerActivity) {
            ((DrawerActivity) activity).unlockDrawer();
          }

            // Another listener's category is left untouched, so collapsing one search item cannot
            // reset a different one.
            if (frag.chosenCat == token) {

                frag.hideRefresh();
                frag.chosenCat = LazyMenuFragment.previousCategory;
                frag.chosenSubcatQuery = LazyMenuFragment.previousQuery;
                // When favorites are empty, the empty layout is shown instead of an empty grid.
                if (frag.isFavorites() && FavoritesManager.isFavoritesEmpty(frag.getActivity())) {
                    // Hide gridView since favorites are marked and nothing is shown
                    frag.favoritesEmptyLayout.setVisibility(View.VISIBLE);
                    frag.gridView.setVisibility(View.GONE);
                }
                // Runs after the category and filter are reset, so the screen reloads with the
                // default values.
                frag.updateScreen();
            }
            return true;
        }

}
