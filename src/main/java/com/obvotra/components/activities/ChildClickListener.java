/*
 * Routes a tap on a drawer child row to the activity: the current fragment is reset, then
 * selectChild decides whether the click counts as handled.
 */
package com.obvotra.components.activities;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final DrawerActivity activity;
	ChildClickListener(DrawerActivity activity) {
      this.activity = activity;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		activity.currentFragment.onReset();
		return activity.selectChild(groupPosition, childPosition);
	}
}
