/*
 * Base fragment that shows a thumbnail grid filled by a LazyGridAdapter from a URL split into
 * urlPrefix and urlSuffix, with pull-to-refresh, a search box, banner ads and status callbacks
 * from a ProgressBackgroundThread. Subclasses supply the data hooks: updateScreen calls
 * prepareData, then clearAdapter runs clearData and resetItems and builds a new adapter, then
 * bringMore posts the refresh overlay update and starts the download. Column width follows the
 * thumb size in dp, and padding and spacing are recomputed after layout from the measured grid
 * width. On pause the adapter is parked in pausedAdapter and rebound on resume, where the saved
 * scroll position is restored.
 */
package com.obvotra.components.settings;

import android.graphics.Color;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.SearchAutoComplete;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdLayout;
import com.google.android.gms.ads.AdView;
import com.obvotra.components.ColorIds;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.adapter.LazyGridAdapter;
import com.obvotra.components.activities.ProgressBackgroundThread;
import com.obvotra.components.cache.MemoryUtils;
import com.obvotra.components.dialogs.AppCustomDialog;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.model.Option;
import com.obvotra.components.utils.AdHelper;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppIndexingHelper;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.FavoritesManager;
import com.obvotra.components.utils.Refreshable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public abstract class LazyMenuFragment extends BaseFragment
                                implements OnRefreshListener{

    private static final String TAG = "LazyMenuAbs";

    /**
     * urlPrefix and urlSuffix must both be non-null before clearAdapter will build an adapter;
     * chosenSubcatQuery holds the URL-encoded search text and chosenSubcatName holds the raw text.
     */
    protected String urlPrefix, urlSuffix, chosenCatName = "", chosenSubcatName = "", chosenSubcatQuery = "";
    /**
     * Static, so shared by every instance: search stores here the query that was active before it
     * switched chosenCat.
     */
    protected static String previousQuery;
    protected SwipeRefreshLayout swipeContainer;
    protected GridView gridView;
    protected View refreshLayout;
    protected RelativeLayout favoritesEmptyLayout;
    protected RelativeLayout videoStatusLayout;
    protected ImageView cancelVideoStatusView;

    /**
     * Passed unchanged to each new LazyGridAdapter.
     */
    protected Long timestamp;
    protected LinearLayout adContainer;

    protected AdView googleAdView;
    protected AdLayout amazonAdLayout;
    protected String googleAdId, amazonKey, amazonAdId;
    protected boolean started;
    /**
     * adapter is the one bound to the grid; pausedAdapter keeps the adapter from before onPause so
     * that onResume can rebind its items instead of reloading them.
     */
    protected LazyGridAdapter adapter, pausedAdapter;
    protected View view;
    /**
     * thumbSize is in dp and is converted to pixels wherever a width is set; screenWidth is in
     * pixels; the two positions are grid item indices saved so that the scroll can be restored.
     */
    protected int thumbSize, screenWidth, firstVisiblePosition, lastVisiblePosition,
                  thumbImage;

    /**
     * Each runnable is built with a reference to this fragment, so all of them act on the same
     * fields.
     */
    protected Runnable screenRefreshRunnable = new ScreenRefreshRunnable(this),
                       loadTasksRunnable = new LoadTasksRunnable(this),
                       showRefreshRunnable = new ShowRefreshRunnable(this),
                       loadStateRunnable = new LoadStateRunnable(this);

    public Runnable refreshViewRunnable = new RefreshViewRunnable(this),
                    reloadRunnable = new ReloadRunnable(this);

    protected AppCustomDialog progressDialog;
    protected MenuItem searchMenuItem;

    /**
     * chosenCat is the current category; catType comes from the cat_type argument and decides
     * isCancelable and isRunning.
     */
    protected int chosenCat = 0, catType;

    protected Refreshable refreshable;

    public abstract Dialog createDialog(Option cs);
    public abstract Option parseOption(JSONObject item, boolean preview);
    protected abstract void setupAds();
    protected abstract void onOptionSelected(Option option, boolean preview);
    protected abstract void searchVoice(String query);
    protected abstract boolean isLocalSource();
    protected abstract void resetItems();
    protected abstract void handleViewIntent();
    protected abstract void handleShareIntent();
    protected abstract void handleDefaultStart();
    protected abstract Boolean isFavorites();

    public abstract Boolean isSearch();
    public abstract void saveState();
    public abstract boolean isAdFree();
    public abstract void prepareData();
    public abstract void refreshOnResume();
    protected abstract String getTitle();
    protected abstract void clearData();

    protected int chosenSubcatPosition = 0;
    /**
     * Static like previousQuery and paired with it: search saves here the category it switched
     * away from.
     */
    protected static int previousCategory;
    static int lastCategory;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        AppUtils.logDebug("onConfigurationChanged", "LazyMenuAbs");
        // Recorded before the layout changes so that computeColumnSpacing can scroll back to it
        // once the new width applies.
        firstVisiblePosition = gridView.getFirstVisiblePosition();
        AppUtils.logDebug("LazyMenuAbs", "fvp: "+firstVisiblePosition);

        // Deferred by 250 ms through the ad container's own message queue.
        view.findViewById(ComponentViewIds.ad_fml).postDelayed(new PostCheckRunnable(this), 250);

        // Read before super.onConfigurationChanged, so dw is the grid width under the old
        // configuration; WidthWaitRunnable receives it along with the column-width runnable.
        int dw = view.findViewById(ComponentViewIds.gridview_fml).getWidth();

        super.onConfigurationChanged(newConfig);


        final Runnable checkLayoutRunnable = new ColumnWidthRunnable(this);

        Runnable checkWidthTask = new WidthWaitRunnable(this, dw, checkLayoutRunnable);

        gridView.postDelayed(checkWidthTask, 300);
    }

    /**
     * Points any existing adapters at the new activity, then requires the activity to implement
     * Refreshable; if it does not, a ClassCastException is rethrown with the activity's string in
     * the message.
     */
    @SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (adapter != null) {
            adapter.setActivity(activity);
        }
        if (pausedAdapter != null) {
            pausedAdapter.setActivity(activity);
        }

        try {
            refreshable = (Refreshable) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAddFavoritesListener");
        }
    }

    /**
     * Releases both adapters and drops the Refreshable reference, so nothing kept here outlives
     * the attachment.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (adapter != null) {
            adapter.release();
        }
        if (pausedAdapter != null) {
            pausedAdapter.release();
        }
        this.refreshable = null;
    }

    ScaleGestureDetector scaleDetector;

    /**
     * Reads thumb settings from the default shared preferences and copies fragment arguments into
     * fields. Missing string arguments become empty strings, and a missing cat_type becomes -30,
     * which makes neither isCancelable nor isRunning true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.logDebug("onCreate", "LazyMenuAbs");

        scaleDetector = new ScaleGestureDetector(getActivity().getBaseContext(), new GridScaleListener(this));


        if(getActivity() == null) AppUtils.logError("LazyMenuAbs", "ERROR getActivity == null setCacheDir failed");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        thumbSize = AppUtils.getThumbSize(getActivity(), prefs, "thumbSize");

        // Defaults to 0 when the preference was never stored.
        thumbImage = prefs.getInt("thumbImage", 0);

        setHasOptionsMenu(true);

        // getting arguments provided on call
        Bundle b = this.getArguments();
        if(b != null) {
            AppUtils.logDebug("LazyMenuAbs", "I have bundle "+b);

            chosenCat = b.getInt("chosenCat");
            // In onCreateView, started decides whether the launching intent is inspected; in
            // clearAdapter, it lets the adapter load at once, together with forceLoad.
            started = b.getBoolean("started", false);

            catType = b.getInt("cat_type", -30);

            chosenSubcatPosition = b.getInt("chosenSubcatPosition");
            chosenSubcatQuery = b.getString("chosenSubcatQuery");
            if (chosenSubcatQuery == null) chosenSubcatQuery = "";
            chosenSubcatName = b.getString("chosenSubcatName");
            if (chosenSubcatName == null) chosenSubcatName = "";

            // effid and selected_photo are only logged here; getInt returns 0 when effid is
            // absent, so 0 means none was passed.
            int effectId = b.getInt("effid");

            if(effectId != 0) {

                AppUtils.logDebug("LazyMenuAbs", "Selected effect "+effectId);

                String selectedPhoto = b.getString("selected_photo");
                if(selectedPhoto != null) AppUtils.logDebug("LazyMenuAbs", "Selected photo "+selectedPhoto);

            }
        }
    }

    /**
     * Lets clearAdapter build an adapter that loads immediately even when started is false.
     */
    protected Boolean forceLoad = false;


    /**
     * Handed to every new LazyGridAdapter together with resultUpdateRunnable; clearAdapter builds
     * no adapter if either one is null.
     */
    Runnable emptyResultRunnable = new EmptyResultRunnable(this);
    private Runnable resultUpdateRunnable = new ResultUpdateRunnable(this);

    /**
     * Inflates the grid layout, wires the refresh listeners, dispatches the launching intent when
     * started, then sizes the grid columns and shows ads unless the fragment is ad free.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        AppUtils.logDebug(TAG, "onCreateView");


        view = inflater.inflate(LayoutResources.fragment_mainlazy, container, false);

        adContainer = (LinearLayout) view.findViewById(ComponentViewIds.ad_fml);
        videoStatusLayout = (RelativeLayout) view.findViewById(ComponentViewIds.video_status_fml);
        cancelVideoStatusView = (ImageView) view.findViewById(ComponentViewIds.cancel_video_status);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(ComponentViewIds.swipe_container);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(ColorIds.refresh_color,
                ColorIds.refresh_color_2,
                ColorIds.refresh_color_3,
                ColorIds.refresh_color_4);

        refreshLayout = view.findViewById(ComponentViewIds.refresh_layout);
        refreshLayout.setOnClickListener(new RefreshClickListener(this));

        gridView = (GridView) view.findViewById(ComponentViewIds.gridview_fml);
        favoritesEmptyLayout = (RelativeLayout) view.findViewById(ComponentViewIds.favorites_empty);


        // The intent checks run in a fixed order: a VIEW action comes before an image or video
        // share, which comes before a search action; anything else goes to handleDefaultStart.
        if(started) {

            Intent intent = getActivity().getIntent();

            // check if launching action is VIEW
            if(AppUtils.isViewAction(intent)) {
                AppUtils.logDebug(TAG, "Starting from web ---> true");

                setProcessing(true);

                handleViewIntent();
            } else if(AppUtils.isImageOrVideoShare(getActivity().getIntent())) {

                handleShareIntent();

                // check if launching action is SEARCH
            } else if(AppUtils.isSearchAction(intent)) {
                String query = intent.getStringExtra(SearchManager.QUERY);
                AppUtils.logDebug(TAG, "Enter Voice Search with query: "+query);
                searchVoice(query);
            } else handleDefaultStart();
        }

        // In favorites mode the grid is hidden only when there are no favorites; when favorites
        // exist, visibility is left as inflated.
        if (isFavorites()) {
            if (FavoritesManager.isFavoritesEmpty(getActivity())) {
                favoritesEmptyLayout.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
        } else {
            gridView.setVisibility(View.VISIBLE);
        }

        // Padding clipping stays on for SDK level 10 and below and is turned off on later levels,
        // so items can scroll through the padding area.
        if(AppConfig.sdkVersion <= 10) {
            gridView.setClipToPadding(true);
        } else {
            gridView.setClipToPadding(false);
        }

        // get the current screen width in px
        screenWidth = AppUtils.getDisplayWidth(getActivity().getWindowManager().getDefaultDisplay());

        // the column width depends on the width of the screen and the thumb size
        if(screenWidth>AppUtils.dpToPx(getActivity(), thumbSize)) {
            // Example: 160 dp at 2x density is 320 px, so a 720 px screen gets 320 px columns,
            // while a 300 px screen gets a single column 300 px wide.
            gridView.setColumnWidth(AppUtils.dpToPx(getActivity(), thumbSize));
        } else {
            gridView.setColumnWidth(screenWidth);
        }

        // With AUTO_FIT and NO_STRETCH the column count follows from the fixed column width, and
        // leftover width is taken up by the padding and spacing set after layout.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.NO_STRETCH);

        // Padding and spacing need the measured width, so they are computed from a global layout
        // listener rather than here.
        setGlobalListLeftPadding(ComponentViewIds.gridview_fml);

        gridView.setOnTouchListener(new GridTouchListener(this));

        gridView.setOnItemClickListener(new GridItemClickListener(this));

        // setupAds runs before showAds, which reads googleAdId, amazonKey and amazonAdId; an empty
        // id makes showAds throw, and the exception is logged here so that view creation still
        // completes.
        if(!isAdFree()) {
            setupAds();
            try {
                showAds();
            } catch(Exception ex) {
                AppUtils.logException(ex);
            }
        }

        return view;
    }

    /**
     * Styles the search widgets in white and installs expand and query listeners, each built with
     * catType.
     */
    protected void setupSearchView(SearchView searchView, ImageView searchBT, SearchAutoComplete searchEditText, View searchPlate, MenuItem searchItem, int catType) {

        searchBT.setImageResource(DrawableIds.drawer_menu_search);
        searchPlate.setBackgroundResource(DrawableIds.texfield_searchview_holo_light);
        searchEditText.setHintTextColor(Color.WHITE);
        searchEditText.setTextColor(Color.WHITE);
        try {
            // Private TextView field set through reflection; if it is absent or inaccessible, the
            // exception is caught and only logged, and styling continues.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEditText, 0);
        } catch (Exception ex) {
            AppUtils.logDebug(TAG, "Cursor not available");
        }

        MenuItemCompat.setOnActionExpandListener(searchItem, new ActionExpandListener(this, catType));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, catType, searchEditText));
    }

    /**
     * When catType differs from chosenCat, the old category and query are saved into the static
     * previous fields before switching; this happens even when the query is empty and false is
     * returned. A non-empty query is URL-encoded as UTF-8 (red car becomes red+car) into
     * chosenSubcatQuery, and the raw text goes into chosenSubcatName. The keyboard is then hidden,
     * the empty layout is cleared, the grid is reloaded through updateScreen, and the method
     * returns true.
     */
    public boolean search(String query, int catType, SearchAutoComplete searchEditText) {

        try {

            if (this.chosenCat != catType) {
                previousCategory = this.chosenCat;
                previousQuery = this.chosenSubcatQuery;
                this.chosenCat = catType;
            }
            if (query.equals("")) return false;

            this.chosenSubcatQuery = URLEncoder.encode(query, "utf-8");
            this.chosenSubcatName = query;

            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            if(searchEditText != null) {
                searchEditText.clearFocus();
            }
        } catch (UnsupportedEncodingException e) {
            AppUtils.logException(e);
        }

        favoritesEmptyLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        updateScreen();

        return true;
    }

    /**
     * Ends the app-indexing view before the fragment stops.
     */
    @Override
    public void onStop() {
        // Google App index
        AppIndexingHelper.endView(getActivity());

        super.onStop();
    }

    /**
     * dir 0 steps through 60, 80, 100, 160, 280, 360 and wraps from 360 back to 60; dir 1 steps
     * down and stops at 60; dir 2 steps up and stops at 360; any other dir returns with nothing
     * changed. A stored size below 60 or off that list becomes 60. Example: a stored 160 with dir
     * 1 gives 100, which is saved before the grid reloads.
     */
    protected void changeThumbSize(int dir) {
        boolean cancel = false;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        SharedPreferences.Editor prefsEditor = prefs.edit();

        // Reads the stored preference rather than the field, defaulting to 100 when it is unset.
        thumbSize = prefs.getInt("thumbSize", 100);
        if(thumbSize<60) thumbSize = -1;

        switch(dir) {
        case 0:
            if(thumbSize == 60) thumbSize = 80;
            else if(thumbSize == 80) thumbSize = 100;
            else if(thumbSize == 100) thumbSize = 160;
            else if(thumbSize == 160) thumbSize = 280;
            else if(thumbSize == 280) thumbSize = 360;
            else if(thumbSize == 280) thumbSize = 60;
            else {
                thumbSize = 60;
            }
            break;
        case 1:
            if(thumbSize == 60) {
                cancel = true;
            } else if(thumbSize == 80) {
                thumbSize = 60;
            } else if(thumbSize == 100) {
                thumbSize = 80;
            } else if(thumbSize == 160) {
                thumbSize = 100;
            } else if(thumbSize == 280) {
                thumbSize = 160;
            } else if(thumbSize == 360) {
                thumbSize = 280;
            } else {
                thumbSize = 60;
            }
            break;
        case 2:
            if(thumbSize == 60) thumbSize = 80;
            else if(thumbSize == 80) thumbSize = 100;
            else if(thumbSize == 100) thumbSize = 160;
            else if(thumbSize == 160) thumbSize = 280;
            else if(thumbSize == 280) thumbSize = 360;
            else if(thumbSize == 360) {
                cancel = true;
            } else {
                thumbSize = 60;
            }
            break;
        default:
            return;
        }

        // cancel is set only at a bound (60 going down with dir 1, 360 going up with dir 2); in
        // that case nothing is saved or redrawn.
        if(!cancel) {
            prefsEditor.putInt("thumbSize", thumbSize);
            // commit writes synchronously, so the new size is stored before the grid reloads.
            prefsEditor.commit();

            firstVisiblePosition = gridView.getFirstVisiblePosition();
            AppUtils.logDebug("ScaledGesture", "fvp: "+firstVisiblePosition);

            if(screenWidth>AppUtils.dpToPx(getActivity(), thumbSize)) {
                gridView.setColumnWidth(AppUtils.dpToPx(getActivity(), thumbSize));
            } else {
                gridView.setColumnWidth(screenWidth);
            }

            setGlobalListLeftPadding(ComponentViewIds.gridview_fml);

            updateScreen();

            final Runnable runnable = new RestoreSelectionRunnable(this);

            // Only dir 1 and dir 2 post the selection restore after the reload; dir 0 does not.
            if(dir != 0) gridView.post(runnable);
        }
    }

    /**
     * Package-private, so the listener classes in this package can read and change it.
     */
    float scaleFactor = 1.0f;

    boolean isScaling = false;

    /**
     * The left padding is the value computeColumnSpacing returns; the top padding is half of it,
     * capped at 20 dp; right and bottom are 0. Example: 30 px gives a top of 15 px, and 100 px at
     * 2x density gives min(50, 40) = 40 px. Does nothing once the fragment is detached.
     */
    public void setListLeftPadding(int viewId) {

        if(getActivity() != null) {
            AppUtils.logDebug("setListLeftPadding", "ENTRO GET ACTIVITY ALIVE");

            int lrp = computeColumnSpacing(viewId);

            AppUtils.logDebug("setListLeftPadding", "lrp:"+lrp+", lrp/2: "+Math.min(lrp/2, AppUtils.dpToPx(getActivity(), 20)));

            gridView.setPadding(lrp, Math.min(lrp/2, AppUtils.dpToPx(getActivity(), 20)), 0, 0);
        }
    }

    /**
     * Registers a global layout listener built with this fragment, the id, the observer and the
     * view, so the work done there runs after a layout pass, when the view's width is measured.
     */
    protected void setGlobalListLeftPadding(int id) {
        AppUtils.logDebug(TAG, "setGlobalListLeftPadding");

        final View v = view.findViewById(id);

        final ViewTreeObserver vto = v.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new GlobalLayoutRemover(this, id, vto, v));

    }

    /**
     * viewId is the id of the view whose width is measured. Returns the left padding and, as a
     * side effect, sets the grid spacing and restores the scroll position.
     */
    protected int computeColumnSpacing(int viewId) {
        int dw;

        // get the width of the view
        View rv = view.findViewById(viewId);
        // getWidth returns 0 before the view has been laid out, so this result is only meaningful
        // after layout.
        dw = rv.getWidth();

        AppUtils.logDebug(TAG, "dw: "+dw);

        int dpThumbSize = AppUtils.dpToPx(getActivity(), thumbSize);

        // Given the width and the thumb size in pixels; index 1 becomes the horizontal spacing,
        // and half of it becomes the vertical spacing.
        int[] paddedSpacing = AppUtils.computePadding(dw, dpThumbSize);

        gridView.setHorizontalSpacing(paddedSpacing[1]);
        gridView.setVerticalSpacing(paddedSpacing[1]/2);

        // Changing the column width reflows the items, so the saved first visible position is
        // reapplied here.
        gridView.setSelection(firstVisiblePosition);
        gridView.invalidate();

        return paddedSpacing[0];
    }

    // margin of items before the end of the grid
    protected static final int AD_REFRESH = 18;

    // check the visibility of the element at "pos" in the grid
    public Boolean isNearEnd(int pos) {
        Boolean result = false;

        // Example: with pos 100 the threshold is 100 - 1 - 18 = 81, so the result is true once the
        // last visible index reaches 81.
        if(gridView.getLastVisiblePosition() >= pos - 1 - AD_REFRESH) {
            result = true;
        }

        return result;
    }

    /**
     * Uses the Amazon banner when AppUtils.isManufacturer() is true and the Google banner
     * otherwise, keeping the created view in amazonAdLayout or googleAdView. An empty key or id
     * for the chosen network throws IllegalArgumentException before any banner is requested.
     */
    public void showAds(){
        AppUtils.logDebug(TAG, "SHOW ADD FIRST STAGE");

        if(!isAdFree()) {
            AppUtils.logDebug(TAG, "SHOW ADD SECOND STAGE");
            if(AppUtils.isManufacturer()) {
                if (amazonKey.equals("") || amazonAdId.equals("")) {
                    throw new IllegalArgumentException("AMAZON_KEY or AD_ID_AMAZON is empty");
                }

                // The Amazon app key is registered before its banner is shown.
                AdHelper.registerAmazonApp(getActivity(), amazonKey);

                amazonAdLayout = AdHelper.showAmazonBanner(getActivity(), gridView, adContainer, amazonAdId);
                AppUtils.logDebug(TAG, "Entro en showads");
            } else {
                if (googleAdId.equals("")) {
                    throw new IllegalArgumentException("AD_ID_GOOGLE is empty");
                }
                googleAdView = AdHelper.showBannerAd(getActivity(), gridView, adContainer, googleAdId);
                AppUtils.logDebug(TAG, "Entro en showads");
            }
        }
    }

    /**
     * Removes googleAdView from the ad_fml container when ads are enabled.
     */
    protected void destroyAds() {
        if(!isAdFree()) {
            AdHelper.removeAdViewById(getActivity(), ComponentViewIds.ad_fml, googleAdView);
        }
    }

    /**
     * Does nothing before the view exists. The refresh overlay is hidden when the adapter has
     * items or the fragment is in favorites or search mode; in search mode, the favorites empty
     * layout is reused with the search texts. Only a screen with no items that is in neither
     * favorites nor search mode shows the overlay.
     */
    protected void showRefresh() {

        if(view != null) {
            AppUtils.logDebug(TAG, "showRefresh");

            if ((adapter != null && !adapter.isEmpty()) || isFavorites() || isSearch()) {
                refreshLayout.setVisibility(View.GONE);

                if (isSearch()) {
                    view.findViewById(ComponentViewIds.favorites_empty).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(ComponentViewIds.favorites_empty_title)).setText(StringIds.search_empty_title);
                    ((TextView) view.findViewById(ComponentViewIds.favorites_empty_description)).setText(StringIds.search_empty_description);
                }
            } else {
                AppUtils.logDebug("showRefresh", "fragment");
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the refresh overlay; in search mode, it also hides the empty layout and restores the
     * favorites texts that showRefresh replaced.
     */
    protected void hideRefresh() {
        AppUtils.logDebug(TAG, "hideRefresh");

        refreshLayout.setVisibility(View.GONE);

        if(isSearch()){
            view.findViewById(ComponentViewIds.favorites_empty).setVisibility(View.GONE);
            ((TextView) view.findViewById(ComponentViewIds.favorites_empty_title)).setText(StringIds.no_fav1);
            ((TextView) view.findViewById(ComponentViewIds.favorites_empty_description)).setText(StringIds.empty_favs);
        }
    }

    /**
     * prepareData runs before clearAdapter reads urlPrefix, urlSuffix and thumbSize for the new
     * adapter, and bringMore then starts the download on that new adapter.
     */
    protected void updateScreen() {
        AppUtils.logDebug(TAG, "updateScreen");

        prepareData();

        clearAdapter();
        bringMore();
    }

    /**
     * Clears the subclass data and items, then binds a newly built adapter to the grid. If a URL
     * part or a runnable is null, the old adapter stays bound and only an error is logged.
     */
    protected void clearAdapter() {
        AppUtils.logDebug(TAG, "clearAdapter");

        clearData();

        resetItems();

        if (resultUpdateRunnable != null && emptyResultRunnable != null && urlPrefix != null && urlSuffix != null) {
            adapter = new LazyGridAdapter(getActivity(), this, thumbSize, timestamp, urlPrefix, urlSuffix,
                    resultUpdateRunnable, emptyResultRunnable, started || forceLoad , true, isLocalSource());

            if(adapter != null){
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            AppUtils.logError(TAG, "Adapter has not been created");
        }
    }

    /**
     * Synchronized on this fragment, so overlapping calls run one at a time; the overlay update is
     * posted to the UI thread, while startDownload is called on the caller's thread.
     */
    protected synchronized void bringMore() {
        AppUtils.logDebug(TAG, "bringMore");

        if(getActivity() != null) {
            getActivity().runOnUiThread(showRefreshRunnable);
        }

        if (adapter != null) {
            adapter.startDownload();
        }
    }

    /**
     * Part 0 is the server URL, /json/search/, the sort, the query and ?page=; part 1 adds the
     * language code and the platform. Part 0 ends with ?page= and part 1 starts with &, so a page
     * value placed between them completes the query string. The query is inserted here without
     * encoding.
     */
    public static String[] buildSearchUrl(Context context, String query, String sort) {

        String[] url = new String[2];

        String lang = AppUtils.getLanguageCode(context);
        String urlCopy = ServerConfig.getServerUrl(context)+"/json/search/"+sort+ "/";
        url[0] = urlCopy+query+"?page=";
        url[1] = "&lang="+lang+"&platform=android";

        return url;
    }



    /**
     * Both checks compare catType with fixed values; the default of -30 for a missing argument
     * matches neither.
     */
    @Override
    public boolean isCancelable() {
        return catType == -10;
    }

    @Override
    public boolean isRunning() {
        return catType == -20;
    }

    /**
     * Pull-to-refresh waits 2 seconds on a Handler for the calling thread before
     * NetworkCheckRunnable runs.
     */
    @Override
    public void onRefresh() {
        Handler refreshHandler = new Handler();
        refreshHandler.postDelayed(new NetworkCheckRunnable(this), 2000);
    }

    /**
     * Reattaches the activity to an existing ProgressBackgroundThread and asks it for its status;
     * with no thread, it runs onCreateProcess instead. It then rebinds the adapter parked by
     * onPause, reloads fully when the adapter is missing or empty, and calls super.onResume last.
     */
    @Override
    public void onResume() {
        AppUtils.logDebug(TAG, "onResume");

        refreshOnResume();

        // get the backgroundThread
        ProgressBackgroundThread progressThread = ProgressBackgroundThread.getInstance();

        if(progressThread != null) {

            progressThread.setActivity(getActivity());
            progressThread.checkStatus();

        } else {
            onCreateProcess();
        }

        AppUtils.logDebug(TAG, "Resume: pausedAdapter = "+pausedAdapter+", list = "+gridView+", firstVisiblePos: "+firstVisiblePosition);

        if(gridView != null && pausedAdapter != null ) {
            AppUtils.logDebug(TAG, "Resume: getCount = "+pausedAdapter.getCount());
            adapter = pausedAdapter;

            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if(adapter.getCount()>0){
                hideRefresh();
                // Example: a saved position of 40 with only 30 items is skipped rather than
                // applied.
                if(firstVisiblePosition<adapter.getCount())gridView.setSelection(firstVisiblePosition);
            } else {
                showRefresh();
            }
        }

        // if adapter is empty load data
        if(adapter == null || adapter.isEmpty()) {
            updateScreen();
        }

        super.onResume();
    }

    /**
     * Parks the adapter, saves state and both visible positions, then unbinds drawables and swaps
     * in a new adapter through clearAdapter. It then removes the activity from the background
     * thread and dismisses any progress dialog.
     */
    @Override
    public void onPause() {
        AppUtils.logDebug(TAG, "onPause");

        // The adapter is kept in pausedAdapter before clearAdapter replaces it, so onResume can restore
        // the loaded items.
        pausedAdapter = adapter;

        saveState();

        // Read before clearAdapter replaces the adapter, while they still reflect the user's
        // scroll.
        firstVisiblePosition = gridView.getFirstVisiblePosition();
        lastVisiblePosition = gridView.getLastVisiblePosition();

        super.onPause();

        MemoryUtils.unbindDrawables(gridView);

        clearAdapter();

        // get the backgroundThread
        ProgressBackgroundThread progressThread = ProgressBackgroundThread.getInstance();

        // release the activity held by the background thread
        if(progressThread != null) {
            if(progressThread.getActivity() != null) progressThread.setActivity(null);
        }

        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Removes the activity from the background thread, then removes ads, logging any Throwable so
     * that teardown continues. It also drops the refresh listener and clears the adapter before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        AppUtils.logDebug(TAG, "onDestroy");

        // get the backgroundThread
        ProgressBackgroundThread progressThread = ProgressBackgroundThread.getInstance();

        // release the activity held by the background thread
        if(progressThread != null) {
            if(progressThread.getActivity() != null) progressThread.setActivity(null);
        }

        AppUtils.logDebug("onDestroy", "LazyMenuAbs");

        try {
            destroyAds();
        } catch(Throwable ex) {
            AppUtils.logException(ex);
        }

        if(swipeContainer != null) swipeContainer.setOnRefreshListener(null);

        // Google App index
        AppIndexingHelper.endView(getActivity());

        if(adapter != null) {
            adapter.clear();
            adapter = null;
        }

        super.onDestroy();
    }


    @Override
    public void onBackgroundChanged(boolean showBackground) {
        // The grid is enabled while the home background shows.
        if(gridView != null) gridView.setEnabled(showBackground);
    }

    /**
     * Both process-start callbacks reset the status display through onCancel.
     */
    @Override
    public void onCreateProcess() {
        onCancel();
    }

    @Override
    public void onStartProcess() {
        // reset ui values
        onCancel();
    }

    /**
     * Each status callback posts its UI change through runOnUiThread and is skipped when the
     * fragment has no activity.
     */
    @Override
    public void onError(int statusCode, String uploadPath) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new ErrorStatusRunnable(this));
        }
    }

    /**
     * The effect id is passed on as the progress argument, with processing false.
     */
    @Override
    public void onUploaded(String serverId, int effectId) {
        onProgress(false, effectId);
    }

    @Override
    public void onProgress(boolean processing, int progress) {
        if(getActivity() != null)  {
            getActivity().runOnUiThread(new ProgressStatusRunnable(this, processing));
        }
    }

    @Override
    public void onCancel() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new HideStatusRunnable(this));
        }
    }

    @Override
    public void onDone(String module, String id) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new DoneStatusRunnable(this));
        }
    }

    /**
     * While in search mode or with the search view expanded, onReset is called and true is
     * returned; otherwise the base class decides.
     */
    @Override
    public boolean detachFromActivity(List fragments) {
        boolean result = true;

        if(isSearch() || (searchMenuItem != null && MenuItemCompat.isActionViewExpanded(searchMenuItem))) {

            onReset();

        } else {

            result = super.detachFromActivity(fragments);

        }

        return result;
    }
}
