package com.obvotra.components.optionlist;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.SearchAutoComplete;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.IdResources;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.model.Effect;
import com.obvotra.components.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

/**
 * An activity to show a list of {@code options} to the user
 */
public abstract class OptionListActivity extends BaseActivity {

    /** Whether the user is searching */
    protected boolean searching = false;

    /** The id of the option currently selected */
    protected String selectedId;
    /** The id of the thumbs in the list */
    private String [] ids = new String[0];
    /** The titles of the thumbs in the list */
    private String [] titles = new String[0];
    /** The locked status of the thumbs in the list */
    private boolean [] enabled = new boolean[0];
    /** The previews of the thumbs in the list */
    private String [] thumbs = new String[0];
    /** The subtitles of the thumbs in the list */
    private String [] subtitles = new String[0];
    /** The title of the section */
    private String sectionTitle = "";

    //search variables
    /** The item in the option menu that allows to search */
    protected MenuItem searchItem;
    /** The string that the user is searching */
    protected String searchQuery;
    /** The view to search in */
    private SearchView searchView;
    /** The text field of the search view */
    private SearchAutoComplete searchText;
    /** An option to unlock this item */
    protected MenuItem unlockItem;

    //to hold the options, extended adapter for them
    OptionAdapter adapter;

    /** The grid view that shows the options */
    GridView gridView;
    /** The first visible item in the {@link #gridView} */
    int firstVisiblePosition;

    /** Resource id of the default thumb */
    protected int thumbResId = DrawableIds.no_thumb2;
    /** Resource id of the placeholder drawable */
    protected int placeholderResId = DrawableIds.no_thumb;

    /** Resource id of the name_image_object layout */
    int nameImageRes = LayoutResources.name_image_object;
    /** Resource id of the option list layout */
    private int optionListRes = LayoutResources.option_list;

    /** The position of the list */
    int listPosition = 0;

    /** Width of the thumbs */
    int thumbWidth = 130;
    /** Height of the thumbs */
    int thumbHeight = 130;
    /** Width of the columns where the items reside */
    int columnWidth = 0;

    /**
     * The unlock item starts hidden in the menu resource and is shown only while the options are
     * locked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(IdResources.options_search, menu);

        // Get the SearchView and set the searchable configuration
        searchItem = menu.findItem(ComponentViewIds.action_search);
        // Needs the support SearchView as the item's action view, otherwise the cast fails.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Get the unlock item
        unlockItem = menu.findItem(ComponentViewIds.unlock_icon_options);
        if (!isUnlocked()) unlockItem.setVisible(true);

        // The inner views are looked up by id inside the SearchView.
        searchText = (SearchAutoComplete) searchView.findViewById(ComponentViewIds.search_src_text);
        ImageView searchButton = (ImageView)searchView.findViewById(ComponentViewIds.search_button);
        View searchPlate = searchView.findViewById(ComponentViewIds.search_plate);

        setupSearchView(searchView, searchButton, searchText, searchPlate, searchItem);

        // Set search config
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return super.onCreateOptionsMenu(menu);
    }

    protected void setupSearchView(
            SearchView search, ImageView button, SearchAutoComplete text,
            View plate, MenuItem item) {

        button.setImageResource(DrawableIds.drawer_menu_search);
        plate.setBackgroundResource(DrawableIds.texfield_searchview_holo_light);

        // change text and hint color
        text.setHintTextColor(Color.WHITE);
        text.setTextColor(Color.WHITE);

        // Reflection on a private TextView field. Setting it to 0 makes the cursor take the text
        // color. If the field is absent on the platform, only a debug line is logged.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(text,0);
        }
        catch (Exception e) {
            AppUtils.logDebug("OptionList", "Cursor not available");
        }

        MenuItemCompat.setOnActionExpandListener(item, new MenuCollapseListener(this));

        search.setOnQueryTextListener(new SearchQueryListener(this, text));
    }

    /**
     * Marks searching even for an empty query, which returns false without reloading. The query is
     * URL-encoded before it is built into request URLs.
     */
    public boolean onSearchSubmit (String query, SearchAutoComplete text) {
        try {
            searching = true;
            if (query.equals("")) return false;
            // UTF-8 is always supported, so the catch is not expected to run.
            searchQuery = URLEncoder.encode(query, "utf-8");
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr != null)
                mgr.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            if (text != null) text.clearFocus();
        }
        catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }
        refreshAdapter();
        loadItems();
        return true;
    }

    public void setThumbResId (int resId){
        thumbResId = resId;
    }

    public void setPlaceholderResId (int resId){
        placeholderResId = resId;
    }

    /**
     * Sizes are given in dp and stored in px. Passing -1 stores -1 for both width and height, and
     * h is ignored.
     */
    protected void setThumbSize(int w, int h) {

        if (w != -1) {
            thumbWidth = AppUtils.dpToPx(this, w);
            thumbHeight = AppUtils.dpToPx(this, h);
        }
        else {
            thumbWidth = w;
            thumbHeight = w;
        }
    }

    /**
     * A width in dp is stored in px. -1 is kept as is, and 0 means onCreate uses the thumb width.
     */
    protected void setColumnWidth(int w) {
        if (w != -1) {
            columnWidth = AppUtils.dpToPx(this, w);
        }
        else columnWidth = w;
    }

    /**
     * The arrays are parallel and indexed by item position, so they must have equal lengths. The
     * adapter is only attached once refreshAdapter or onCreate runs.
     */
    void setItems(String sectionTitle, String [] titles, String [] ids, String [] thumbs, boolean [] enabled){
        this.sectionTitle = sectionTitle;
        this.titles = titles;
        this.ids = ids;
        this.thumbs = thumbs;
        this.enabled = enabled;
        adapter = new OptionAdapter(this, this,
                this.ids, this.thumbs, this.titles, this.enabled);
    }

    void setItemsWithSubtitles(String sectionTitle, String [] titles, String [] ids,
                                       String [] subtitles, String [] thumbs, boolean [] enabled){
        this.sectionTitle = sectionTitle;
        this.titles = titles;
        this.ids = ids;
        this.thumbs = thumbs;
        this.subtitles = subtitles;
        this.enabled = enabled;
        adapter = new OptionAdapter(this, this,
                this.ids, this.thumbs, this.subtitles, this.titles, this.enabled);
    }

    /**
     * These post methods may be called from worker threads; adding is always done on the UI
     * thread.
     */
    protected void postOptionWithFlags(String name, String path, String id,
                                               boolean premium, boolean locked) {
        this.runOnUiThread(new AddFlaggedItemRunnable(this, name, path, id, premium, locked));
    }

    protected void postOption(String name, String path, String id, boolean locked) {
        this.runOnUiThread(new AddItemRunnable(this, name, path, id, locked));
    }

    protected void postOptionWithSubtitle(String name, String path, String id, String subtitle,
                      boolean locked) {
        this.runOnUiThread(new AddItemWithSubtitleRunnable(this, name, path, id, subtitle, locked));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        else if (item.getItemId() == ComponentViewIds.unlock_icon_options){
            // A null effect means the unlock action came from the menu rather than from an item.
            onOptionSelected(null);
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(optionListRes);

        //setup toolbar
        AppUtils.setupActionBar(this, sectionTitle, 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after subclasses set sizes before super.onCreate, or the default 130 px is
        // used.
        if (columnWidth == 0) columnWidth = thumbWidth;

        //to know wich one is selected
        selectedId = getIntent().getStringExtra("selected_id");
        // "None" marks the case where nothing is selected. The texture loader checks it to
        // preselect the first item.
        if (selectedId == null) selectedId = "None";

        // Get the GridView
        gridView = (GridView) findViewById(ComponentViewIds.gridview_optl);

        // Fixed column width with AUTO_FIT and NO_STRETCH leaves spare width, which
        // computeLeftPadding spreads out.
        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.NO_STRETCH);

        //adjust padding to divide the space evenly
        setListLeftPadding(ComponentViewIds.gridview_optl);

        gridView.setAdapter(adapter);
        gridView.setSelection(firstVisiblePosition);

        // add the listener to perform action when clicking item
        gridView.setOnItemClickListener(new OptionItemClickListener(this));

        loadItems();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppUtils.logDebug("onConfigurationChanged", "OptionList");
        // Saves the scroll position before the layout changes. ColumnWidthRunnable then runs after
        // the new layout pass.
        firstVisiblePosition = gridView.getFirstVisiblePosition();
        AppUtils.logDebug("OptionList", "fvp: " + firstVisiblePosition);
        super.onConfigurationChanged(newConfig);
        gridView.post(new ColumnWidthRunnable(this));
    }

    @Override
    protected void onPause() {
        firstVisiblePosition = gridView.getFirstVisiblePosition();
        super.onPause();
    }

    protected void setListLeftPadding(int gridView_id){
        AppUtils.logDebug("OptionList", "setListLeftPadding");
        final View view = findViewById(gridView_id);

        final ViewTreeObserver vto = view.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new LeftPaddingLayoutListener(this, gridView_id, vto, view));

    }

    /**
     * Splits the leftover width across the gaps between columns and the side margin, and also sets
     * the grid spacing. Example: dw 1000 and columnWidth 300 give 3 columns with 100 left over, so
     * divider is 50, and the margin is (100 % 2)/2 = 0. The loop then shifts width from divider to
     * the margin until divider is no longer larger than it.
     */
    protected int computeLeftPadding(int gridView_id){
        AppUtils.logDebug("OptionList", "leftRealPadding");
        int left_padding, dw, columnCount, divider, remainder, rep;
        rep = 1;
        dw = findViewById(gridView_id).getWidth();
        AppUtils.logDebug("setListLeftPadding", "dw: " + dw);
        // The number of whole columns that fit. If columnWidth is 0, this divides by zero.
        columnCount = dw / columnWidth;
        remainder = (dw % columnWidth);
        if(columnCount > 1) {
            divider = remainder / (columnCount - 1);
            remainder = (remainder % (columnCount-1)) / 2;
        }
        else {
            divider = 0;
            remainder = remainder / 2 ;
        }
        left_padding = remainder;
        while(divider > left_padding) {
            divider--;
            left_padding += ((dw / columnWidth) -1) / 2;
            if ((columnCount % 2 ==0) && rep == 1){
                left_padding++;
                rep--;
            }
            else rep = 1;
        }

        AppUtils.logInfo("padding", "left_padding: " + left_padding + " dw: " + dw +
                " padding: " + divider);

        gridView.setHorizontalSpacing(divider);
        gridView.setVerticalSpacing(divider/2);
        gridView.setSelection(firstVisiblePosition);

        gridView.invalidate();

        return left_padding;
    }

    public void refreshAdapter() {
        //no adapter yet
        if (gridView != null)  gridView.setAdapter(adapter);
    }

    /** To be override by the activity to load the items */
    public abstract void loadItems();

    /**
     * Loads the next page without resetting paging or search state.
     */
    public abstract void reloadItems();

    protected abstract void onOptionSelected(Effect effect);

    protected abstract void onOptionResult(Effect effect, int position, Intent data);

    /** Tell the activity that an item has been selected */
    protected abstract void onItemSelected(ViewHolder holder);

    /** Tell the activity that an item has been updated*/
    public abstract void onItemUpdated(ViewHolder holder, Effect effect);

    /** Get the name of the option list */
    public abstract String getOptionListName();

    /** Whether the options are unlocked */
    public abstract boolean isUnlocked();

}
