/*
 * Base activity for a navigation-drawer screen. Subclasses supply the item list, the home fragment
 * and the selection logic; this class builds the expandable drawer, swaps fragments into the
 * content frame, and forwards menu, result and progress callbacks to whichever fragment is
 * current. onCreate starts three background threads for server counts, remote data and cache
 * trimming, then initDrawer picks the first screen from the intent or from saved state. The items
 * list, currentFragment and currentGroup are shared with the listener and runnable classes in this
 * package. On tablets the drawer is locked open, and menus are prepared as if it were closed.
 */
package com.obvotra.components.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.obvotra.components.ColorIds;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.adapter.ChildItem;
import com.obvotra.components.adapter.DrawerAdapter;
import com.obvotra.components.adapter.DrawerItem;
import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.dialogs.AppRater;
import com.obvotra.components.dialogs.NewsChecker;
import com.obvotra.components.featured.UsersCreationsFragment;
import com.obvotra.components.leakfixes.AdMobActivity;
import com.obvotra.components.leakfixes.LeakFixer;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.network.ConnectionHelper;
import com.obvotra.components.notifications.GcmNotifications;
import com.obvotra.components.settings.BaseFragment;
import com.obvotra.components.settings.OtherAppsFragment;
import com.obvotra.components.settings.SettingsFragment;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppIndexingHelper;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;
import com.obvotra.components.utils.Refreshable;

import io.zentevan.opengl.ProgressBackgroundInterface;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DrawerActivity extends BaseActivity implements
		Refreshable, ProgressBackgroundInterface {

	/**
	 * Static, so every instance shares it. initDrawer sets it true on tablets and nothing in this
	 * class resets it; while it is true the drawer is never closed, unlocked or wired to the
	 * toggle.
	 */
	private static boolean drawerFixed = false;

	private DrawerLayout drawerLayout;
	ExpandableListView drawerList;

	private ActionBarDrawerToggle drawerToggle;
	DrawerAdapter drawerAdapter;
	
	/**
	 * Drawer entries as DrawerItem objects, held by reference and shared with the adapter and the
	 * click listeners. After setDataList it holds the caller's entries followed by the appended
	 * ones.
	 */
	protected List	items;

	/**
	 * Counts clicks on header rows in GroupClickListener.
	 */
	int		clickCount 	= 0;
	
	private Dialog dialog;

	/**
	 * Restored by DrawerToggle when the drawer closes.
	 */
	CharSequence title;

	/**
	 * Number of entries the caller supplied, taken before anything is appended. showFragment only
	 * collapses groups below this index.
	 */
	protected int dataListSize;

	/**
	 * Fragment in the content frame. It is null until the first selection, and it is the target of
	 * every forwarded callback.
	 */
	BaseFragment currentFragment;

	protected boolean initialized = false;
	/**
	 * Passed to UsersCreationsFragment the first time that screen is built, then cleared.
	 */
	protected boolean firstLaunch = false;

	/**
	 * Written to the saved state as they stand, and read back in initDrawer.
	 */
	protected int groupPos;
	protected int childPos;

	/**
	 * Gates the onBackgroundChanged calls in onConfigurationChanged and onPostCreate;
	 * MarkHomeReadyRunnable sets it.
	 */
	boolean homeReady = false;

	/**
	 * Group whose fragment is shown. It starts at the home group, so isAtHome is true before any
	 * selection.
	 */
	private int currentGroup = getHomeGroupIndex();

	/**
	 * Opens the drawer on first launch
	 */
	Runnable	showDrawerRunnable = new OpenDrawerRunnable(this);

	/**
	 * Runnable to initialize the connection state
	 */
	protected Runnable initRunnable = new InitRunnable(this);

	/**
	 * Runnable to load all the remote data
	 */
	private Runnable	loadDataRunnable = new LoadDataRunnable(this);

	/**
	 * Runnable to fetch the remote counts
	 */
	private Runnable	fetchCountsRunnable = new FetchCountsRunnable(this);

	/**
	 * Runnable to trim the cache
	 */
	private Runnable trimCacheRunnable = new TrimCacheRunnable(this);

	/**
	 * Called when the configuration changes
	 *
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Check if the drawer is open
		boolean isOpen = drawerLayout.isDrawerOpen(drawerList);

		// Prepare the drawer depending if it's a tablet or not
		if (!AppUtils.isTablet(this))	updateForDrawerState(isOpen);
		
		// Pass any configuration change to the drawer toggls
		drawerToggle.onConfigurationChanged(newConfig);
		
	    // The fragment hears of the change only once home is ready, so the flag passed here is
	    // always true.
	    if(homeReady && currentFragment != null){
	    	currentFragment.onBackgroundChanged(homeReady);
	    }

		// Close the dialog
		if (dialog != null) {
			// A dialog registered through setDialog is dismissed rather than kept across the
			// change.
			dialog.dismiss();
		}

		super.onConfigurationChanged(newConfig);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		AppUtils.logDebug("MainActivity", "onPrepareOptionsMenu");
		// A fixed drawer stays open beside the content, so the menu is always prepared as if it
		// were closed.
		if (!drawerFixed) {
			// If the nav drawer is open, hide action items related to the content view
			updateForDrawerState(drawerLayout.isDrawerOpen(drawerList));
		} else updateForDrawerState(false);

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Updated the menu options after the drawer change the state
	 * @param menu
	 * @param drawerOpen
	 */
	protected void updateMenu(Menu menu, boolean drawerOpen) {

		AppUtils.logDebug("changeMenu", "Entro " + drawerOpen);
		if (menu != null && currentFragment != null) {
			// The fragment gets !drawerOpen, so true means the drawer is closed.
			currentFragment.prepareMenu(menu, !drawerOpen);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// Handle your other action bar items...
		return super.onOptionsItemSelected(item);
	}

	// ABSTRACT
	public abstract String[] getDrawerTitles();
	public abstract int[] getIconIds();
	protected abstract BaseFragment createHomeFragment();
	/**
	 * Index in items of the home entry. It is called from the currentGroup initializer during
	 * construction, so an override cannot rely on the subclass's own fields being assigned yet.
	 */
	protected abstract int getHomeGroupIndex();
	/**
	 * Called on every drawer open and close and on menu preparation; true means the drawer is
	 * showing.
	 */
	protected abstract void updateForDrawerState(boolean drawerOpen);
	// ABSTRACT

	protected abstract boolean isAdFree();

	/**
	 * Run from runStartupChecks unless startup checks are skipped.
	 */
	protected abstract void prepareContent();

	/**
	 * Defaults to the ad-free flag and is passed to SettingsFragment as its HD argument.
	 */
	protected boolean isHdEnabled() {
		return isAdFree();
	}

	protected void setDataList(List list) {
		setDataListWithCategories(list, true);
	}

	/**
	 * When categories is true, it appends a header and three fixed entries to the caller's own
	 * list. For example, a list of 5 gives dataListSize 5 and 9 items: index 5 is the header, and
	 * 6, 7 and 8 carry priorities -1000, -2000 and -3000.
	 */
	protected void setDataListWithCategories(List list, boolean categories) {

		if (list == null) {
			throw new IllegalArgumentException("dataList == null");
		}

		this.items = list;

		// Captured before the appends, so it counts only the caller's entries.
		dataListSize = items.size();

		if (categories) {

			String[] groupTitles = getStrings(this, groupTitleIds);

			this.items.add(
					new DrawerItem(
							groupTitles[3].toUpperCase(Locale.getDefault()),
							ColorIds.drawer_title_divider2, "explore"));
			// showFragment switches on these negative priorities to build the users creations,
			// other apps and settings screens.
			this.items.add(new DrawerItem(groupTitles[0], groupIconIds[0], -1000,
					"users_creations"));
			this.items.add(new DrawerItem(groupTitles[1], groupIconIds[1], -2000,
					"other_apps"));
			this.items.add(new DrawerItem(groupTitles[2], groupIconIds[2], -3000,
					"settings"));

		}


	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();

	    if(homeReady && currentFragment != null){
	    	currentFragment.onBackgroundChanged(homeReady);
	    }
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void setTitle(CharSequence title) {
		// this.title is replaced only while it already holds a value; initDrawer seeds it from
		// getTitle().
		if (this.title != null)
			this.title = title;
		// On phones a non-empty title goes into the action bar. On tablets, or when the title is
		// empty, the logo is shown instead; showFragment passes an empty title to ask for the
		// logo.
		if (!AppUtils.isTablet(this) && !title.equals(""))
			AppUtils.setupActionBar(this, this.title.toString(), 0);
		else AppUtils.setupActionBarLogo(this, DrawableIds.logo, false);
	}

	public void lockDrawer(Context context) {
		// Tablets keep the drawer locked open, so only phones get locked closed.
		if (!AppUtils.isTablet(context))
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	public void unlockDrawer() {
		if (!drawerFixed)
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/**
	 * Initializes all the drawers
	 * This method is in charge of initializing the 
	 * drawer list and the drawer layout 
	 * @param savedInstanceState
	 */
	private void initDrawer(Bundle savedInstanceState) {
		title 		= getTitle();
		AppUtils.logDebug("MainActivity", "title: " + title);

		drawerLayout	= (DrawerLayout) findViewById(ComponentViewIds.drawer_layout);
		drawerList 		= (ExpandableListView) findViewById(ComponentViewIds.left_drawer);

		drawerLayout.setDrawerShadow(DrawableIds.drawer_shadow, GravityCompat.START);

		// If it's a tablet, lock the drawer to make it open when the activity starts
		if (AppUtils.isTablet(this)) {
			// Locked open with a transparent scrim so the drawer and the content show together.
			// drawerFixed then turns off closing everywhere else.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
			drawerLayout.setScrimColor(Color.TRANSPARENT);
			drawerFixed = true;
			drawerLayout.setFocusableInTouchMode( false );
		}

		// Set a transparent color for the drawer, depending on the sdk of the phone
		if (AppConfig.sdkVersion < 16) {
			// Below SDK 16 the list is made non-focusable and given an opaque colour.
			drawerList.setFocusable(false);
			drawerList.setBackgroundColor(getResources().getColor(
					ColorIds.drawer_color_without_transparency));
		}

		// Set the adapter for the list view
		// Add all left drawer items (icons, text)
		drawerAdapter = new DrawerAdapter(this, LayoutResources.custom_drawer_item, items, getIconIds(), getDrawerTitles());

		drawerList.setAdapter((android.widget.ExpandableListAdapter) drawerAdapter);
		drawerList.setSelector(DrawableIds.expandlist_selector);

		// Set the list's click listener
		drawerList.setOnGroupClickListener(new GroupClickListener(this));
		// Both listeners keep this activity and read items, drawerList and currentFragment
		// directly.
		drawerList.setOnChildClickListener(new ChildClickListener(this));

		drawerToggle = new DrawerToggle(
				this,
				this,                 		/* host Activity */
				drawerLayout,         		/* DrawerLayout object */
				null,
				StringIds.drawer_open,  	/* "open drawer" description for accessibility */
				StringIds.drawer_close  	/* "close drawer" description for accessibility */
				);

		// Only a phone drawer gets the up button and the toggle as its listener, so DrawerToggle
		// callbacks never fire on a fixed drawer.
		if (!drawerFixed) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			drawerLayout.setDrawerListener(drawerToggle);
		}

		if (savedInstanceState == null) {

			// A notification-preferences intent opens the last entry. When categories were
			// appended, that is the settings item.
			if (AppUtils.isNotificationPreferences(getIntent())) {
				AppUtils.logDebug("MainActivity", "Enter Notifications");
				selectPosition(items.size() - 1, 0);
			} else {
				selectPosition(getHomeGroupIndex(), 0);
			}

		} else {
			// Restores the saved selection, defaulting to child 0 of the home group.
			childPos	= savedInstanceState.getInt("childPos", 0);
			groupPos	= savedInstanceState.getInt("groupPos", getHomeGroupIndex());
			selectPosition(groupPos, childPos);
			AppUtils.logDebug("MainActivity", "restore instance child " +childPos+ " group " +groupPos);
		}

		// If it's not a search intent, show the drawer at launch.
		if (!AppUtils.isSearchAction(getIntent())) {
			// Delayed by one second. OpenDrawerRunnable then opens the drawer only while the
			// stored launch_count is 3 or less.
			new Handler().postDelayed(showDrawerRunnable, 1000);
		} 

	}

	protected abstract void selectPosition(int groupPos, int childPos);

	/**
	 * Select the item on the drawer
	 * @param groupPos int, the group position
	 * @param childPos int, the child position on the group
	 */
	public boolean selectChild(int groupPos, int childPos) {

		// Header rows are not selected, and false tells the list the click was not handled.
		if (((DrawerItem)items.get(groupPos)).getHeader() == null) {

			selectPosition(groupPos, childPos);
			// The title and analytics key come from the chosen child, not from the group.
			setTitle(((ChildItem)((DrawerItem)items.get(groupPos)).getChildren().get(childPos)).getTitle());
			GoogleAnalyticsHelper.sendEvent("drawer", "category_select",  ((ChildItem)((DrawerItem)items.get(groupPos)).getChildren().get(childPos)).getKey());
			drawerList.setItemChecked(childPos + 100, true);
			drawerList.expandGroup(groupPos);
			return true;
		} else return false;
	}

	protected void openDrawer() {
		drawerLayout.openDrawer(drawerList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean dontInit = false;
		if (savedInstanceState != null) {
			// A restored state flagged DontInit skips the startup checks below and only marks home
			// ready.
			dontInit = savedInstanceState.getBoolean("DontInit");
		}

		AppUtils.logDebug("MainActivity", "onCreate");
		setContentView(LayoutResources.drawer);
		LeakFixer.install(getApplication());

		// The ad activity is launched only when ads apply and no instance exists yet.
		if (!isAdFree() && AdMobActivity.getInstance() == null) {
			AdMobActivity.launch(this);
		}

		// Plain threads that run alongside the rest of onCreate, so nothing here waits for their
		// results.
		new Thread(fetchCountsRunnable).start();
		new Thread(loadDataRunnable).start();
		new Thread(trimCacheRunnable).start();

		AppIndexingHelper.getClient((Context) this);
		SettingsFragment.loadDebugPreferences(this);

		// Must be set before initDrawer so that the first selection can pass it to
		// UsersCreationsFragment.
		initialized = true;
		firstLaunch = true;

		initDrawer(savedInstanceState);

		if (!dontInit) {
			runStartupChecks();
		} else {
			markHomeReady();
		}
	}

	/**
	 * Prepares the content and runs the rating, news and notification checks
	 */
	protected void runStartupChecks() {
		// When checks are skipped, home is marked ready right away instead.
		if (!AppUtils.skipStartupChecks()) {
			prepareContent();
			promptRating();
			new NewsChecker().checkNews(this);
			if (ConnectionHelper.isConnected((Context) this)) {
				GcmNotifications.initialize(this);
				AppUtils.logDebug("Notifications", GcmNotifications.getAppInDeviceId(this));
			}
		} else {
			markHomeReady();
		}
	}

	protected void showFragment(BaseFragment fragment, int groupPosition) {
		// The passed fragment is kept unless the entry's priority names one of the built-in
		// screens below.
		currentFragment=fragment;
		currentGroup = groupPosition;
		int priority = ((DrawerItem)items.get(groupPosition)).getPriority();

		GoogleAnalyticsHelper.sendEvent("drawer", "select",  ((DrawerItem)items.get(groupPosition)).getKey());
		AppUtils.logDebug("Ultimate Transaction", "groupPosition: " +groupPosition+ ", dataListSize: " +dataListSize);

		Bundle bundle = new Bundle();
		// Example: with a caller list of 5 and categories appended, group 8 has priority -3000, so
		// a SettingsFragment is built with the flags below and the passed fragment is dropped.
		switch (priority) {
		case -1000:
			currentFragment = UsersCreationsFragment.newInstance(firstLaunch);
			// Only the first users creations screen built by this activity sees firstLaunch as
			// true.
			firstLaunch=false;
			break;
		case -2000:
			currentFragment = OtherAppsFragment.newInstance();
			break;
		case -3000:
			currentFragment = new SettingsFragment();
			bundle.putBoolean("full", isAdFree());
			bundle.putBoolean("HD", isHdEnabled());
			bundle.putBoolean("OfflineMode", isOfflinePackage());
			bundle.putBoolean("selectImageFormat", supportsImageFormatSelect());
			currentFragment.setArguments(bundle);
			break;
		default:
			break;
		}
		
		// Collapse all the other groups
		for (int i = 0; i < dataListSize; i++) {
			if (i != groupPosition){
				drawerList.collapseGroup(i);
			}
		}

		drawerList.setItemChecked(groupPosition, true);

		// update selected item and title, then close the drawer
		if (((DrawerItem)items.get(groupPosition)).isSelectable()) {
			setTitle("");
		} else setTitle(((DrawerItem)items.get(groupPosition)).getTitle());

		if (!drawerFixed)	drawerLayout.closeDrawers();

		getSupportFragmentManager().beginTransaction()
		.replace(ComponentViewIds.content_frame, currentFragment).commit();


	}



	/**
	 * Checks if the this package should be offline
	 */
	private boolean isOfflinePackage() {
		// True when the package name starts with either of the two prefixes. It is passed to
		// settings as OfflineMode.
		return getPackageName().startsWith("com.photomontager")
				|| getPackageName().startsWith("com.obvoria");
	}

	/**
	 * Checks if this package lets the user select the image format
	 */
	private boolean supportsImageFormatSelect() {
		// Same prefix test with four prefixes, passed to settings as selectImageFormat.
		return getPackageName().startsWith("com.photomontager")
				|| getPackageName().startsWith("com.obvoria")
				|| getPackageName().startsWith("com.paintle")
				|| getPackageName().startsWith("com.superbanner");
	}

	/**
	 * Icons for the three appended entries, in the same order as the first three titles in
	 * groupTitleIds.
	 */
	static final Integer[] groupIconIds = new Integer[] {DrawableIds.drawer_group2, 
		DrawableIds.drawer_android, DrawableIds.drawer_settings};

	/**
	 * Index 3 is the header title; indices 0 to 2 pair with groupIconIds.
	 */
	static final int[] groupTitleIds = new int[] {
		StringIds.users_creations, 
		StringIds.try_our_apps, 
		StringIds.settings, 
		StringIds.explore};

	/**
	 * Returns one string per id, in order. A lookup that throws IndexOutOfBoundsException is
	 * logged and leaves an empty string in its slot, so the result always has the same length as
	 * ids.
	 */
	public static String[] getStrings(Context c, int[] ids) {
		String[] texts = new String[ids.length];
		for (int i=0; i < ids.length; i++) {
			try {
				texts[i] = c.getString(ids[i]);
			} catch (IndexOutOfBoundsException e) {
				AppUtils.logErrorWithThrowable("MainActivity", "Internal out of bounds", e);
				texts[i] = "";
			}
		} 
		return texts;
	}

	/**
	 * Asks the user to rate the app
	 */
	protected void promptRating() {
		new AppRater().rateIfDue(this, getString(StringIds.app_name), getString(StringIds.package_name));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		AppUtils.logDebug("main", "MainActivity request code " +requestCode+ " result " +resultCode+ " currentFragment " +currentFragment);
		// The current fragment sees the result before the activity's own handling runs.
		if(currentFragment != null){
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		AppUtils.logDebug("MainActivity", "save instance child " +childPos+ " group " +groupPos);
		// initDrawer reads these back under the same keys.
		outState.putInt("childPos", childPos);
		outState.putInt("groupPos", groupPos);
	}


	@Override
	public void onBackPressed() {

		// Back first closes an open phone drawer; a fixed drawer is never closed this way.
		if (!drawerFixed && drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawers();
		} else {
			if (currentFragment != null){
				// The fragment can consume back itself by returning true.
				if(currentFragment.detachFromActivity(items)){
					return;
				}

				// Back leaves the activity when already at home, or when return to home is off;
				// from any other group it goes home. For example, with home at group 0, back from
				// group 8 shows home and a second back exits.
				if (!isHomeBackAllowed() || isAtHome()) {
					super.onBackPressed();
				} else {
					showHomeFragment();
				}
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * whether it's possible to return to the home on back
	 * @return
	 */
	protected boolean isHomeBackAllowed() {
		// Returning false makes back leave the activity from any screen.
		return true;
	}

	/**
	 * Selects the home screen and goes directly to the screen
	 * from the meme id
	 * @param effectId
	 */
	public void openEffect(final String effectId){
		AppUtils.logDebug("MainActivity", "performParserHomeFragment effid: " + effectId);
		// Home is shown first so that the effect id reaches the new home fragment.
		showHomeFragment();

		// Posted, so it runs on a later pass of the main loop and reads currentFragment then.
		new Handler().post(new EffectIdRunnable(this, effectId));
	}

	/**
	 * Begin Fragment Home transaction
	 */
	public void showHomeFragment() {

		AppUtils.logDebug("MainActivity", "beginHomeTransaction IN");

		// A new home fragment is built on every call.
		currentFragment=createHomeFragment();


		currentGroup=getHomeGroupIndex();

		getSupportFragmentManager().beginTransaction().replace(ComponentViewIds.content_frame, currentFragment).commit();
		drawerList.setItemChecked(currentGroup, true);
		if (((DrawerItem)items.get(getHomeGroupIndex())).isSelectable()) {
			setTitle("");
		} else setTitle(((DrawerItem)items.get(currentGroup)).getTitle());

		if (!drawerFixed)	drawerLayout.closeDrawer(drawerList);
		AppUtils.logDebug("MainActivity", "beginHomeTransaction EXIT");

	}



	private boolean isAtHome() {
		// currentGroup is set by showFragment and showHomeFragment.
		return currentGroup==getHomeGroupIndex();
	}

	/**
	 * @param dialog the dialog to set
	 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void markHomeReady() {
		new MarkHomeReadyRunnable(this);
	}



	@Override
	public void refresh() {
		// Reloads favorites into the list, then redraws it.
		drawerAdapter.refreshFavorites(drawerList);
		drawerAdapter.notifyDataSetChanged();
		drawerList.invalidate();
	}


	@Override
	public void onError(int status, String message) {
		// Each progress callback below goes straight to currentFragment, so a fragment must be
		// shown before processing reports anything.
		currentFragment.onError(status, message);

	}

	@Override
	public void onCreateProcess() {
		currentFragment.onCreateProcess();
	}

	@Override
	public void onStartProcess() {
		currentFragment.onStartProcess();
	}

	@Override
	public void onUploaded(String videoUrl, int progress) {
		currentFragment.onUploaded(videoUrl, progress);


	}

	@Override
	public void onProgress(boolean preparing, int progress) {
		currentFragment.onProgress(preparing, progress);
	}

	@Override
	public void onDone(String videoUrl, String rootUrl) {
		currentFragment.onDone(videoUrl, rootUrl);

	}

	@Override
	public void onCancel() {
		currentFragment.onCancel();
	}

	public boolean isFragmentActive() {
		// False when no fragment is shown.
		return currentFragment != null ? currentFragment.getProcessing() : false;
	}

	/**
	 * Passes the processing state to the current fragment
	 * @param loading
	 */
	public void setFragmentDisplayed(boolean loading) {
		if (currentFragment != null) currentFragment.setProcessing(loading);
	}

	/**
	 * Called before the activity is destroyed
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fetches the counts from the server and stores them in the preferences
	 * @param context
	 */
	void saveServerCounts(Context context) {

		String url = AppConfig.countApiUrl + AppUtils.getAppKey(getPackageName());
		CachedDownloader d = new CachedDownloader(context);

		// The download returns its result directly, which is why this runs on the
		// FetchCountsRunnable thread.
		String response = d.download(url, 0L);

		AppUtils.logDebug("MainActivity", "response: " + response);
		// A missing or empty response leaves the stored counts untouched.
		if ((response == null) || (response.equals(""))) return;

		try {
			JSONObject  jresponse = AppUtils.parseJsonOrThrow(response);
			String id, count;

			JSONArray data = jresponse.getJSONArray("data");
			if (data != null) {

				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
				// Example: data [{"id":"funny","count":"12"},{"id":"all","count":"40"}] stores
				// funny_count = 12 and skips the all entry, just as it skips entries with no id.
				for (int i = 0; i < data.length(); i++) {
					// Only JSONException is caught per entry. Anything else, such as a non-numeric
					// count in parseInt, falls to the outer catch before commit, so none of that
					// response's counts are saved.
					try {
						id = AppUtils.getStringOrDefault(data.getJSONObject(i), "id", "");
						count = AppUtils.getStringOrDefault(data.getJSONObject(i), "count", "");
						if ((!id.equals("")) && (!id.equals("all"))) {
							editor.putInt(id + "_count", Integer.parseInt(count));
							AppUtils.logDebug("MainActivity", id + ": " + count);
						}
					} catch (JSONException e) {
						AppUtils.logException(e);
					}
				}

				editor.commit();

			} else AppUtils.logError("MainActivity", "Error getting data xml");
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

}
