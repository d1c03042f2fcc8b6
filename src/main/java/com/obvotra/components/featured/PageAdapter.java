/*
 * Fragment pager adapter that mirrors CreationsAdapter. Its count is that adapter's count, and
 * each page is a CreationPreviewFragment for the creation at that position. create replaces the
 * static instance that AddCreationRunnable notifies after each add. Requesting the last page
 * starts a refresh whose callback notifies this adapter.
 */
package com.obvotra.components.featured;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvotra.components.utils.AppUtils;

public class PageAdapter extends FragmentStatePagerAdapter {
    CreationsAdapter pages;

    //shared instance, notified whenever creations are added
    private static PageAdapter instance;

    public static PageAdapter create(FragmentManager fragmentManager, CreationsAdapter pages) {
        instance = new PageAdapter(fragmentManager, pages);
        return instance;
    }

    public static PageAdapter getInstance() {
        return instance;
    }

    public PageAdapter(FragmentManager fragmentManager, CreationsAdapter pages) {

        super(fragmentManager);
        this.pages = pages;

    }

    @Override
    public Fragment getItem(int position) {
        // With 10 creations, building page 9 starts fetching the next page.
        if (position == getCount() -1) {
            pages.refresh(new NotifyDataSetChangedRunnable(this));
        }
        AppUtils.logDebug("PageAdapter", position + " " + getCount());
        CreationInfo creationToLoad = pages.getCreation(position);
        AppUtils.logDebug("PageAdapter", "getItem");

        return CreationPreviewFragment.newInstance(creationToLoad);
    }

    @Override
    public int getCount() {
        return pages.getCount();
    }

    /**
     * AddCreationRunnable then skips the pager notification until create is called again.
     */
    public void clearInstance() {
        instance = null;
    }

}
