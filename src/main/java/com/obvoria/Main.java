/*
 * Main is the drawer activity of a face-effects app. Three parallel arrays give each drawer entry
 * a title, an icon and a tag. onCreate turns these arrays into drawer items. Picking an entry
 * builds a LazyMainFragment whose arguments come from createArguments. The option menu saved at
 * creation is reused whenever the drawer opens or closes.
 */
package com.obvoria;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.obvotra.components.activities.DrawerActivity;
import com.obvotra.components.adapter.DrawerItem;
import com.obvotra.components.utils.AdHelper;
import com.obvotra.components.settings.BaseFragment;
import com.obvotra.components.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Main extends DrawerActivity {

	/**
	 * Matched by position with tags and titles. Position 3 is the "categories" header, so its icon
	 * is 0.
	 */
	public static final Integer[] icons = {
			R.drawable.drawer_gift, //free
			R.drawable.drawer_menu_unlock, //free unlockable
			R.drawable.drawer_star, //favorites
			0, //categories
			R.drawable.cat_man,
			R.drawable.cat_woman,
			R.drawable.cat_child,
			R.drawable.cat_multiple,
			R.drawable.cat_animals
	};


	/**
	 * Position 3 is empty because the header has no content tag. Positions 0 and 1 share
	 * "facer_new".
	 */
	public static final String[] tags = {
			"facer_new", //free
			"facer_new",
			"favs", //favorites
			"", //categories
			"facer_man",
			"facer_woman",
			"facer_child",
			"facer_multiple",
			"facer_animal"
	};

	public static final int[] titles = {
			R.string.free,
			R.string.premium,
			R.string.favorites,
			R.string.categories,
			R.string.men,
			R.string.women,
			R.string.child,
			R.string.multiple,
			R.string.animals
	};

	/**
	 * Maps a category word to a count that skips the header. For example, "man" gives 3, and
	 * showCategory turns that into drawer group 4, the men entry. Unknown words give 0, the free
	 * group, and a null category throws.
	 */
	public int getCategoryIndex(String category) {
		
		if(category.equals("man")) return 3;
		else if(category.equals("woman")) return 4;
		else if(category.equals("children") || category.equals("child")) return 5;
		else if(category.equals("animal")) return 7;
		else if(category.equals("multiple")) return 6;
		
		return 0;
	}

	/**
	 * Opens the category at index, counted as in getCategoryIndex: indexes from 3 on follow the
	 * "categories" header, so their drawer group is one further.
	 */
	public void showCategory(int index, int childPosition) {
		selectPosition(index >= 3 ? index + 1 : index, childPosition);
	}

	/**
	 * Stays null until onCreateOptionsMenu runs, and updateForDrawerState passes it on as it is.
	 */
	private Menu menu;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.empty_main, menu);
		this.menu = menu;
		return true;
	}


	public int selected = -1;


	@Override
	protected void updateForDrawerState(boolean opened) {
		super.updateMenu(menu, opened);
	}

	/**
	 * priority is the drawer item's priority, so 0 and 1 are the free and unlockable entries
	 * and get the special cat_type values -10 and -20.
	 */
	public Bundle createArguments(int priority, int index) {
		// add the id of the chosen category
		Bundle args = new Bundle();
		args.putInt("chosenCat", priority);
		// The inherited initialized flag is sent as "started" and then cleared, so later calls
		// send false until it is set again.
		args.putBoolean("started", initialized);
		
		if (priority == 0)
			args.putInt("cat_type", -10);
		else if (priority == 1)
			args.putInt("cat_type", -20);

		initialized = false;
		
		return args;
	}


	@Override
	protected void selectPosition(int groupPosition, int childPosition) {

		this.groupPos = groupPosition;
		this.childPos = childPosition;
		
		BaseFragment fragment = new LazyMainFragment();
		// The priority comes from the drawer item, not from the position, so group 4 sends
		// chosenCat 4.
		fragment.setArguments(createArguments(((DrawerItem)items.get(groupPosition)).getPriority(), childPosition));

		showFragment(fragment, groupPosition);
	}

	@SuppressLint("NewApi")	@Override
	public void onCreate(Bundle savedInstanceState) {

		String[] strings = getStrings(this, titles);

		
		List<DrawerItem> data = new ArrayList<DrawerItem>();
		// Priorities match array positions, and 3 is skipped because the header takes that slot
		// without one.
		data.add(new DrawerItem(strings[0], icons[0], 0, true, tags[0]));
		data.add(new DrawerItem(strings[1], icons[1], 1, true, tags[1]));
		data.add(new DrawerItem(strings[2], icons[2], 2, tags[2]));
		data.add(new DrawerItem(strings[3].toUpperCase(Locale.getDefault()), "categories"));

		data.add(new DrawerItem(strings[4], icons[4], 4, tags[4]));
		data.add(new DrawerItem(strings[5], icons[5], 5, tags[5]));
		data.add(new DrawerItem(strings[6], icons[6], 6, tags[6]));
		data.add(new DrawerItem(strings[7], icons[7], 7, tags[7]));
		data.add(new DrawerItem(strings[8], icons[8], 8, tags[8]));

		// Done before super.onCreate so the items are already set when the base activity's
		// onCreate runs.
		setDataList(data);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean isAdFree(){
		return false;
	}

	@Override
	protected int getHomeGroupIndex() {
		return 0;
	}

	@Override
	protected BaseFragment createHomeFragment() {
		AppUtils.logDebug("Main", "getHomeFragment");
		BaseFragment fragment = new LazyMainFragment();
		// The home fragment uses priority 0, so it opens with cat_type -10.
		fragment.setArguments(createArguments(0, 0));
		return fragment;
	}

	@Override
	public int[] getIconIds() {
		// Array positions of the eight drawer entries, skipping header 3. They line up with
		// getDrawerTitles, so the fourth value, 4, goes with "man".
		return new int[]{
				0, 1, 2, 4, 5, 6, 7, 8
		};
	}

	@Override
	public String[] getDrawerTitles() {
		return new String[]{
				"free", "nonfree", "favs", "man", "woman", "children", "multiple", "animal"
		};
	}

	@Override
	protected boolean isHdEnabled(){
		return true;
	}

	@Override
	protected void prepareContent() {
		AdHelper.setup(this, isAdFree());
	}
}
