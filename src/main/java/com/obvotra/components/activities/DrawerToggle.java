package com.obvotra.components.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

/**
 * Keeps the title, the menu and the adapter in step with the drawer's open and closed states.
 */
class DrawerToggle extends ActionBarDrawerToggle {
	final DrawerActivity activity;
	public DrawerToggle(DrawerActivity activity, Activity host,
			DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(host, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}
	/**
	 * Called when a drawer has settled in a completely closed state.
	 */
	@Override
	public void onDrawerClosed(View view) {
		AppUtils.logDebug("MainActivity", "DRAWER CLOSE");
		// Restores the saved title, which onDrawerOpened replaced with the logo.
		activity.setTitle(activity.title);

		activity.updateForDrawerState(false);
		// Invalidating the menu triggers onPrepareOptionsMenu, which calls updateForDrawerState
		// again for the new state.
		activity.supportInvalidateOptionsMenu(); // creates call to
		// onPrepareOptionsMenu()
		activity.drawerAdapter.notifyDataSetChanged();
	}

	/**
	 * Called when a drawer has settled in a completely open state.
	 */
	@Override
	public void onDrawerOpened(View drawerView) {
		// The logo replaces the title while the drawer is open.
		AppUtils.setupActionBarLogo(activity, DrawableIds.logo, false);
		GoogleAnalyticsHelper.sendEvent("drawer", "open",  "click");
		activity.updateForDrawerState(true);
		activity.supportInvalidateOptionsMenu(); // creates call to
		// onPrepareOptionsMenu()
		activity.drawerAdapter.notifyDataSetChanged();
	}
}
