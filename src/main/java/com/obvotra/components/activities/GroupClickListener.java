/*
 * Handles taps on drawer group rows. A row with no header and no children is selected at once and
 * the click is consumed; a row with children is checked and left to the list. Header rows only
 * raise clickCount.
 */
package com.obvotra.components.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.obvotra.components.adapter.DrawerItem;
import com.obvotra.components.notifications.GcmNotifications;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final DrawerActivity activity;

    GroupClickListener (DrawerActivity activity) {
    	this.activity = activity;
    }
    			
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (((DrawerItem)activity.items.get(groupPosition)).getHeader() == null) {

			// a group without children is selected directly
			if (((DrawerItem)activity.items.get(groupPosition)).getChildren() == null) {
				activity.currentFragment.onReset();
				activity.selectPosition(groupPosition, 0);
				return true;
			} else activity.drawerList.setItemChecked(groupPosition, true);
		} else {
			activity.clickCount++;
			// The 10th header click shows the device id and the 20th turns on verbose logging.
			if (activity.clickCount == 10) Toast.makeText(activity, "ID " + GcmNotifications.getAppInDeviceId(activity), Toast.LENGTH_SHORT).show();
			if (activity.clickCount == 20) {
				AppConfig.verboseLogging = true;
				GoogleAnalyticsHelper.sendEvent("drawer", "debug", "found");
			}
		}
		
		// False lets ExpandableListView expand or collapse the group as usual.
		return false;    
	}

}
