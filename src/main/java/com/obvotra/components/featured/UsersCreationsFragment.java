/*
 * Displays user creations as a grid of thumbnails backed by the shared CreationsAdapter, with the
 * thumbnail size in dp stored in default SharedPreferences under "thumbSize". onCreate reads that
 * size and gets the adapter, so it must run before onCreateView, which sizes the grid columns,
 * attaches listeners and loads the first page. Exact spacing is computed only after layout,
 * through a global layout listener that calls computeLeftPadding. The size menu item steps the
 * size through a fixed ladder; each change saves it, resizes the columns and reloads from the
 * first page. Helper tasks and listeners receive this fragment and work through its
 * package-visible fields.
 */
package com.obvotra.components.featured;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.IdResources;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.dialogs.AppCustomDialog;
import com.obvotra.components.settings.BaseFragment;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

/**
 * Users creations fragment
 * Displays the thumbnails of user creations
 *
 */
public class UsersCreationsFragment extends BaseFragment{

    // Constants
    static String tag = "UsersCreationsFragments";		// Debugging

    /**
     * Static, so it is shared by all instances. It is passed to CreationsAdapter.getInstance once
     * in onCreate and then reset to false.
     */
    private static boolean force = false;
    /**
     * Saved in onPause and onConfigurationChanged, and restored with setSelection at the end of
     * computeLeftPadding.
     */
    private int firstVisiblePosition;
    // Components (Views and Utils)
    GridView gridView;
    CreationsAdapter adapter;
    View refreshLayout;
    /**
     * Assigned by DialogOpenTask and dismissed in onPause when present.
     */
    AppCustomDialog loadingDialog;
    private View rootView;

    /**
     * Thumbnail edge in dp. It is converted with dpToPx wherever pixels are needed.
     */
    int thumbSize;

    ScaleGestureDetector scaleDetector;
    float scale = 1f;
    boolean scaling = false;

    /**
     * Each task is constructed around this fragment instance when the fragment object is created,
     * before onCreate runs.
     */
    protected Runnable dialogTask = new DialogOpenTask(this);

    protected Runnable firstPageTask = new DismissTask(this);

    protected Runnable refreshTask = new LoadTask(this);

    /**
     * Passed to CreationsAdapter.getInstance both in onCreate and in clearAdapter.
     */
    private Runnable changeListener = new RefreshCheckTask(this);

    private MenuItem changeSizeItem;

    // Fragment Functionality

    /**
     * Default Constructor
     */
    public UsersCreationsFragment () {
        super();
    }

    /**
     * Use this method to instantiate a new fragment
     *
     * @param obtainSelection
     * 		Obtain selection
     * @return A new instance of fragment
     */
    public static UsersCreationsFragment newInstance(boolean obtainSelection) {
        return new UsersCreationsFragment();
    }

    @Override
    public void onPause(){
        // gridView is assigned in onCreateView, which runs before the fragment can pause.
        firstVisiblePosition = gridView.getFirstVisiblePosition();

        if (loadingDialog != null)
            loadingDialog.dismiss();

        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logDebug(tag, "onCreate, mForce:" + force);

        // The detector gets a PinchZoomListener bound to this fragment.
        scaleDetector = new ScaleGestureDetector(getActivity().getBaseContext(), new PinchZoomListener(this));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This is the same key that changeThumbSize writes, so a changed size survives recreation
        // of the fragment.
        thumbSize = AppUtils.getThumbSize(getActivity(), prefs, "thumbSize");

        // Get adapter and defaults
        adapter = CreationsAdapter.getInstance(getActivity(), changeListener, force);

        // The adapter gets the size before the grid is attached to it in onCreateView.
        adapter.setThumbSize(thumbSize);

        // Later onCreate calls pass false unless the flag is set to true again.
        force = false;

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView", "fragment");

        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutResources.users_creations_grids, container, false);

        // Set loading layout
        refreshLayout = rootView.findViewById(ComponentViewIds.refresh_layout);
        // Tapping the refresh layout is handled by RefreshClickListener, which receives this
        // fragment.
        refreshLayout.setOnClickListener(new RefreshClickListener(this));

        // Get the gridview
        gridView = (GridView) rootView.findViewById(ComponentViewIds.userscreations_gridview);

        if (gridView == null) {
            AppUtils.logInfo(tag, "gv null");
        }
        // Adjust column values
        gridView.setColumnWidth(AppUtils.dpToPx(getActivity(), thumbSize));
        // A fixed column width with AUTO_FIT lets the grid fit as many columns as the width
        // allows. NO_STRETCH leaves the leftover width unused, and computeLeftPadding spreads it
        // as spacing.
        gridView.setNumColumns(GridView.AUTO_FIT);

        gridView.setStretchMode(GridView.NO_STRETCH);

        //API vs Padding
        if (AppConfig.sdkVersion <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // for API <= 10
            gridView.setClipToPadding(true);
        } else {
            // for API > 10
            gridView.setClipToPadding(false);
        }

        // Spacing depends on measured widths, which are only known after layout, so it is deferred
        // to a layout listener.
        setListPaddingOnLayout(ComponentViewIds.userscreations_gridview);

        // Set adapter
        gridView.setAdapter(adapter);
        // Grid touches go to ScaleTouchListener bound to this fragment.
        gridView.setOnTouchListener(new ScaleTouchListener(this));

        // Item clicks are handled by GridItemClickListener bound to this fragment.
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        // Every new view starts from an emptied adapter and the first page.
        loadFirstPage();
        return rootView;
    }

    protected void setListPaddingOnLayout (int listId) {
        AppUtils.logDebug("setListLeftPadding", tag);

        final View listView = rootView.findViewById(listId);
        final ViewTreeObserver vt = listView.getViewTreeObserver();

        // The listener receives the observer and the view along with the list id. Each call
        // registers a new listener.
        vt.addOnGlobalLayoutListener(new LeftPaddingLayoutListener(this, listId, vt, listView ));
    }


    /**
     * Splits the leftover row width into spacing and a left padding. Example with 200 px
     * thumbnails and width 1080: grids 5, rest 80, padding 20, left 0. Each loop pass then lowers
     * padding by 1 and raises left by (5-1)/2 = 2, stopping at padding 13, left 14. Horizontal
     * spacing becomes 13 and vertical spacing 6.
     */
    protected int computeLeftPadding(int listId){
        // Get display width and height
        View viewList = rootView.findViewById(listId);
        // Measuring with 0, 0 uses an UNSPECIFIED spec. The width used below is the root view's
        // measured width, in pixels.
        viewList.measure(0, 0);

        int dw = rootView.getMeasuredWidth();
        AppUtils.logDebug("setListLeftPadding", "dw: " + dw);
        int grids = dw / AppUtils.dpToPx(getActivity(), thumbSize);
        int padding = 0;
        int left_padding = 0;
        int rest_padding = dw % AppUtils.dpToPx(getActivity(), thumbSize);

        // With one column or fewer there is no gap between columns, so the leftover is halved for
        // the left side. Padding is then 0 and the loop below does not run.
        if (grids <= 1) {
            // set padding value to 0
            padding = 0;
            // init left_padding value
            left_padding = rest_padding/2;
        }else{
            padding = rest_padding/(grids - 1);
            left_padding = (rest_padding % (grids - 1))/2;
        }

        boolean b = true;
        while (padding > left_padding) {
            padding = padding - 1;
            // The increment (dw / thumbPx - 1) / 2 equals (grids - 1) / 2.
            left_padding = left_padding + ((dw / AppUtils.dpToPx(getActivity(), thumbSize) - 1) / 2);
            // With an even column count, b alternates each pass, so an extra 1 is added to
            // left_padding on every other iteration.
            if ((grids % 2 == 0) && b) {
                left_padding =left_padding + 1;
                b = false;
            } else
                b = true;
        }
        AppUtils.logInfo("padding", "left_padding: " + left_padding + " dw: " + dw + " padding: " +
                padding);

        // Vertical spacing is half the horizontal spacing, using integer division.
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding/2);
        // The scroll position saved earlier is restored after the spacing changes.
        gridView.setSelection(firstVisiblePosition);
        gridView.invalidate();
        return left_padding;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The position is saved before ColumnWidthTask is posted, so it runs after the current
        // message, once the new configuration is applied.
        firstVisiblePosition = gridView.getFirstVisiblePosition();
        ColumnWidthTask task = new ColumnWidthTask(this);
        gridView.post(task);
    }

    @Override
    public void onCreateOptionsMenu (final Menu menu, MenuInflater inflater) {
        AppUtils.logDebug("onCreateOptionsMenu", "fragment");

        inflater.inflate(IdResources.userscreations_menu, menu);

        // The item is kept so prepareMenu can show or hide it. It stays null until this method
        // runs.
        changeSizeItem = menu.findItem(ComponentViewIds.userscreations_change_size);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sizes follow the ladder 60, 80, 100, 160, 280. Change 0 steps up and wraps from 280 to 60.
     * Change 1 steps down and stops at 60. Change 2 steps up and stops at 280. Any size off the
     * ladder becomes 60. An unknown change value, or a step at a stopping end, returns without
     * saving or reloading. Example: change 0 at 160 gives 280.
     */
    void changeThumbSize (int change) {
        //Temp var for final comparation
        boolean cond;

        AppUtils.logDebug("UserCreations", "ENTRO HEREEEEEE");

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final SharedPreferences.Editor editor = prefs.edit();

        switch (change) {
            // Increase menu option
            case 0:
                cond = thumbSize == 60 ? true:false;
                if (cond){
                    thumbSize = 80;
                } else {
                    cond = thumbSize == 80 ? true:false;
                    if (cond)
                        thumbSize = 100;
                    else {
                        cond = thumbSize == 100 ? true:false;
                        if (cond)
                            thumbSize = 160;
                        else {
                            cond = thumbSize == 160 ? true:false;
                            if (cond)
                                thumbSize = 280;
                            else {
                                cond = thumbSize == 280 ? true:false;
                                if (cond)
                                    thumbSize = 60;
                                else
                                    thumbSize = 60;
                            }
                        }
                    }
                }

                break;

            // Decrease menu option
            case 1:
                cond = thumbSize == 60 ? true:false;
                // The early return skips saving, resizing and reloading.
                if (cond)
                    return;
                else {
                    cond = thumbSize == 80 ? true:false;
                    if (cond)
                        thumbSize = 60;
                    else {
                        cond = thumbSize == 100 ? true:false;
                        if (cond)
                            thumbSize = 80;
                        else {
                            cond = thumbSize == 160 ? true:false;
                            if (cond)
                                thumbSize = 100;
                            else {
                                cond = thumbSize == 280 ? true:false;
                                if (cond)
                                    thumbSize = 160;
                                else
                                    thumbSize = 60;
                            }
                        }
                    }
                }
                break;

            case 2:
                cond = thumbSize == 60 ? true:false;
                if (cond){
                    thumbSize = 80;
                } else {
                    cond = thumbSize == 80 ? true:false;
                    if (cond)
                        thumbSize = 100;
                    else {
                        cond = thumbSize == 100 ? true:false;
                        if (cond)
                            thumbSize = 160;
                        else {
                            cond = thumbSize == 160 ? true:false;
                            if (cond)
                                thumbSize = 280;
                            else {
                                cond = thumbSize == 280 ? true:false;
                                if (cond)
                                    return;
                                else
                                    thumbSize = 60;
                            }
                        }
                    }
                }
                break;

            default:
                return;
        }

        // cond is cleared here, so the block below runs for every path that reaches it.
        cond = false;
        if (!cond) {
            editor.putInt("thumbSize", thumbSize);
            // commit writes the preference synchronously before the grid is rebuilt.
            editor.commit();

            adapter.setThumbSize(thumbSize);

            if (gridView == null) {
                AppUtils.logInfo(tag, "gv null");
            }
            gridView.setColumnWidth(AppUtils.dpToPx(getActivity(), thumbSize));
            // The scroll position is reset to the top, because the column count can change with
            // the new size.
            firstVisiblePosition = 0;
            setListPaddingOnLayout(ComponentViewIds.userscreations_gridview);
            // Empties the adapter and reloads from the first page at the new size.
            loadFirstPage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Handle item selection
        AppUtils.logDebug("onOptionsItemSelected", "fragment");

        int itemID = item.getItemId();

        AppUtils.logDebug("UserCreations", "item: " + item.toString());

        AppUtils.logDebug("UserCreations", "itemID: " + itemID);

        if (itemID == ComponentViewIds.userscreations_change_size) {
            // The menu item only uses change 0, so repeated taps cycle the size upward and wrap
            // back to 60.
            changeThumbSize(0);
        }

        return super.onOptionsItemSelected(item);
    }

    private void clearAdapter(){
        AppUtils.logDebug("clearAdapter", "fragment");
        // Passes force=false and empties the shared adapter, so loadMore, which runs right after,
        // starts again from the first page.
        adapter = CreationsAdapter.getInstance(getActivity(), changeListener, false);
        // Emptying the shared adapter before notifying the grid means stale thumbnails are not
        // shown at the new size.
        adapter.reset();
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // PageAdapter keeps its own instance, which can be null, so it is only notified when
        // present.
        if (PageAdapter.getInstance() != null)
            PageAdapter.getInstance().notifyDataSetChanged();
    }

    /**
     * Synchronized on the fragment, so overlapping callers cannot interleave the reset and the
     * first load.
     */
    public synchronized void loadFirstPage(){
        AppUtils.logDebug("getFirstPage", "fragment");

        clearAdapter();
        adapter.loadMore();
    }

    @Override
    public void onBackgroundChanged(boolean isDefaultBG){
        if (gridView != null) {
            // The grid is only enabled while the default background is shown.
            gridView.setEnabled(isDefaultBG);
        }

    }

    @Override
    public void prepareMenu (Menu menu, boolean visible) {
        AppUtils.logDebug("showHideMenu", menu + " ! " + menu.findItem(ComponentViewIds.userscreations_change_size));

        // Before onCreateOptionsMenu has run there is no item to toggle, so the call has no
        // effect.
        if (changeSizeItem != null)
            changeSizeItem.setVisible(visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared adapter's instance is cleared when the fragment is destroyed.
        if (adapter != null)
            adapter.clearInstance();
    }
}
