/*
 * Drives the main effects grid: it picks the data URL for each category, turns server JSON into
 * effect options, and opens a pick-photo dialog when an effect is chosen. An effect chosen in the
 * search category is first re-fetched through jsonListener, whose EffectJsonListener callback
 * calls showEffect again with fromWeb true. photoSession is the shared store of the chosen photo;
 * savedPhoto mirrors its text across pause and resume, and every new PickPhotoDialog is built from
 * it. Job progress from the base class is forwarded to the current dialog, and the effect card
 * dialog is built from small action objects that call back into this fragment.
 */
package com.obvoria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvotra.components.dialogs.CardDialog;
import com.obvotra.components.dialogs.TextHolder;
import com.obvotra.components.settings.LazyMenuFragment;
import com.obvotra.components.models.EffectOption;
import com.obvotra.components.model.Option;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.network.UrlCallback;
import com.obvotra.components.image.PhotoUrl;
import com.obvotra.components.utils.AdHelper;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.FavoritesManager;
import com.obvotra.components.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LazyMainFragment extends LazyMenuFragment {

    /** Loads a photo from gallery */
    public PickPhotoDialog photoDialog = null;

    /** Menu for favorites */
    private MenuItem favsMenuItem;

    /** Search view of the action bar */
    private SearchView searchView;

    /**
     * Set in onCreateOptionsMenu and null until the menu is built; AppendSearchRunnable appends
     * voice queries to it.
     */
    SearchView.SearchAutoComplete searchText;
    /**
     * Created in onCreate and shared by search launches, outside intents, related-effects dialogs
     * and onProcessAttached, so every loaded effect JSON ends in EffectJsonListener.
     */
    UrlCallback jsonListener;

    /**
     * Copy of photoSession.text taken in onPause and whenever a photo is chosen. onResume writes
     * it back only if it is non-empty and differs from the session's text.
     */
    private String savedPhoto = "";

    /** Loads the photo before the dialog is initiated */
    private PhotoUrl photoLoader;

    public Boolean pendingFlag = false;

    /**
     * Set by showEffect when a direct search-category request is sent. EffectJsonListener reads it
     * and clears it, so the reloaded effect is shown with direct true.
     */
    boolean pendingRefresh = false;

    /**
     * Obtained from OptionsStore.getInstance. onAttach runs before onCreate, so it and later
     * callbacks fetch the store whenever it is still null.
     */
    private OptionsStore photoSession;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
    	AppUtils.logDebug("onResume", "FragmentMainLazy");
        // Restores the photo saved in onPause when the session's text has changed in the meantime;
        // photoSession must already be set, which onAttach and onCreate ensure.
        if(savedPhoto!=null && !savedPhoto.equals("") && !savedPhoto.equals(photoSession.text))
        	photoSession.text = savedPhoto;

        AppUtils.logDebug("FragmentMainLazy", "pickphoto " + photoDialog + " mainactivity " + getActivity());

        // A dialog that survived re-creation is repointed to the current activity.
        if(photoDialog != null){
            AppUtils.logDebug("FragmentMainLazy", "pickphoto activity "+photoDialog.getOwnerActivity());
            photoDialog.setOwnerActivity(getActivity());
        }

        super.onResume();
    }

    @Override
    public void onPause() {
    	AppUtils.logDebug("onPause", "FragmentMainLazy");

        // Saved so onResume can put this photo back if the shared store's text changes while
        // paused.
        savedPhoto = photoSession.text;

        super.onPause();
    }

    @Override
    public void onDestroy() {
    	AppUtils.logDebug("onDestroy", "FragmentMainLazy");
    	
    	// Dismissing here keeps a showing dialog from outliving the fragment's activity.
    	if (photoDialog!=null && photoDialog.isShowing()){
    		photoDialog.dismiss();
		}

    	super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.logDebug("FragmentMainLazy", "onCreate");
        // onAttach may already have set photoSession; getInstance is called again here regardless.
        photoSession = OptionsStore.getInstance(getActivity());
        super.onCreate(savedInstanceState);

        jsonListener = new EffectJsonListener(this, getActivity());
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView", "FragmentMainLazy");
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Tapping the status row opens DoneVideo; the cancel view routes to onCancel, which also
        // notifies the photo dialog.
        videoStatusLayout.setOnClickListener(new OpenVideoClickListener(this));
        cancelVideoStatusView.setOnClickListener(new CancelClickListener(this));

        return v;
    }

    @Override
    protected void onOptionSelected(Option option, boolean fromWeb) {
        // Options tapped in the grid go through showEffect with direct false, so the premium check
        // applies.
        showEffect(option, fromWeb, false);
    }

    /**
     * There are three outcomes. A premium option that is not direct, while not ad-free, shows the
     * full-version dialog. In the search category an option that did not come from the web is
     * re-fetched by id through jsonListener. Otherwise the photo dialog opens. Example: a tapped
     * search result has fromWeb false, so launchIcon runs; EffectJsonListener then calls back with
     * fromWeb true and reaches the dialog branch.
     */
    void showEffect(Option option, boolean fromWeb, boolean direct) {
        if (!isAdFree() && option.premium && !direct) {
            FullVersionDialogs.showFullVersionDialog(getActivity(),option.effectId,option.thumbPath);
        } else {
            if (chosenCat == 9 && !fromWeb) {
                // direct is remembered in pendingRefresh because the callback, not this call,
                // shows the reloaded effect.
                if (direct) {
                    this.pendingRefresh = true;
                }

                SearchUtils.launchIcon(option.width, getActivity(), AppConfig.faceApiUrl,
                        Integer.toString(option.height), jsonListener);

            } else {

                // Defaults are loaded before applyFragment so the option's values override them.
                photoSession.loadDefaults(getActivity());

                photoSession.applyFragment((EffectOption) option);

                // A download still running in the old dialog or in the share-intent photo loader
                // is carried into the new dialog as its downloading flag.
                boolean downloading = false;
                if (photoDialog != null) {
                    if (photoDialog.isShowing()) {
                        photoDialog.dismiss();
                    }

                    downloading = photoDialog.downloading;

                }

                if (photoLoader != null) {
                    if (photoLoader.downloading) {
                        downloading = true;
                    }
                }

                // The new dialog reads index, label and chosen photo from photoSession as just
                // updated by loadDefaults and applyFragment.
                photoDialog = new PickPhotoDialog(this.getActivity(),
                        photoSession.index,
                        photoSession.label, photoSession.text,
                        downloading, refreshViewRunnable);

                photoDialog.show();
            }
        }
    }

    /** The job's status goes to the pick-photo dialog's status row as well as to the grid's. */
    @Override
    public void onProgress(boolean status, int progress) {
        super.onProgress(status, progress);
        if (photoDialog != null) photoDialog.onProgress(status, progress);
    }

    /**
     * As with onProgress, the base class handles the job's end, error and cancel first, and then
     * the same call goes to any open photo dialog.
     */
    @Override
    public void onDone(String module, String id) {
        super.onDone(module, id);
        if (photoDialog != null) photoDialog.onDone(module, id);
    }

    @Override
    public void onError(int statusCode, String uploadPath) {
        super.onError(statusCode, uploadPath);
        if (photoDialog != null) photoDialog.onError(statusCode, uploadPath);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (photoDialog != null) photoDialog.onCancel();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        AppUtils.logDebug("onCreateOptionsMenu", "fragment");
        menuInflater.inflate(R.menu.fml_menu, menu);

        // In the non-ad-free build the size item is hidden and the unlock item shown; prepareMenu
        // keeps the same pairing.
        if(!isAdFree()){
            menu.findItem(R.id.change_size).setVisible(false);
            menu.findItem(R.id.unlock_icon).setVisible(true);
        }


        // favsMenuItem and the search fields exist only from here on; clearData skips its work
        // while favsMenuItem is still null.
        favsMenuItem = menu.findItem(R.id.menu_favs);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchText = (SearchView.SearchAutoComplete)
                searchView.findViewById(R.id.search_src_text);
        ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
        View plateView = searchView.findViewById(R.id.search_plate);
        // 9 is the category number that isSearch treats as search mode.
        setupSearchView(searchView, searchButton, searchText, plateView, searchMenuItem, 9);

        SearchManager searchManager =
                (SearchManager) getActivity()
                        .getSystemService(Context.SEARCH_SERVICE);

        // Binds the search view to the activity's searchable configuration, so submitted queries
        // go to that activity as search intents.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getActivity().getComponentName()));

        // Syncs the favorites item's visibility with the current category now that the item
        // exists.
        clearData();

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppUtils.logDebug("onOptionsItemSelected", "fragment");
        // Items handled here return true; unlock_icon and unknown items also pass through to the
        // base class.
        switch (item.getItemId()) {

            case R.id.change_size:
                changeThumbSize(0);
                return true;

            case R.id.unlock_icon:
                FullVersionDialogs.showFullVersionDialog(getActivity());
                return super.onOptionsItemSelected(item);

            case R.id.save_favs:
                // On SDK 21 and up the favorites dialogs get the app's alert dialog style; below
                // that, 0 is passed instead. refreshViewRunnable lets the dialogs refresh the grid
                // after favorites change.
                if (AppConfig.sdkVersion >= 21)
                    FavoritesManager.showSaveDialog(getActivity(), AppConfig.faceApiUrl, refreshViewRunnable,
                            swipeContainer,R.style.Theme_Obvoria_AlertDialogStyle);
                else
                    FavoritesManager.showSaveDialog(getActivity(), AppConfig.faceApiUrl, refreshViewRunnable,
                            swipeContainer, 0);
                return true;

            case R.id.restore_favs:
                if (AppConfig.sdkVersion >= 21)
                    FavoritesManager.showRestoreDialog(getActivity(), AppConfig.faceApiUrl, refreshViewRunnable,
                            swipeContainer,R.style.Theme_Obvoria_AlertDialogStyle);
                else
                    FavoritesManager.showRestoreDialog(getActivity(), AppConfig.faceApiUrl, refreshViewRunnable,
                            swipeContainer,0);
                return true;

            case R.id.clear_favs:
                if (AppConfig.sdkVersion >= 21)
                    FavoritesManager.showClearDialog(getActivity(), AppConfig.faceApiUrl, refreshViewRunnable,
                            R.style.Theme_Obvoria_AlertDialogStyle);
                else
                    FavoritesManager.showClearDialog(getActivity(), AppConfig.faceApiUrl, refreshViewRunnable,0);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void clearData() {
        AppUtils.logDebug("updateMenu", "fragment");
        // The item is visible only in category 2, which isFavorites treats as favorites.
        if (favsMenuItem != null) {
            if (chosenCat == 2) {
                favsMenuItem.setVisible(true);
            } else {
                favsMenuItem.setVisible(false);
            }
        }
    }

    @Override
    protected void resetItems() {
        // timestamp holds the refresh interval in milliseconds for each category. 0 forces an
        // immediate reload, 3600000 is one hour for categories 0 and 1, and 3600000 × 24 =
        // 86400000 is one day for search and every other category.
        if(forceLoad)
            timestamp = 0L; // refresh immediately
        else if (chosenCat == 0 || chosenCat== 1) {
            timestamp = 3600000L; // refresh every one hour
        } else if (chosenCat == 9) { // search mode
            timestamp = 3600000L * 24; // refresh every  24 hours
        } else {
            timestamp = 3600000L * 24; // refresh every  24 hours
        }
    }

    @Override
    public void prepareData(){

        // Returns early when detached, because the server URL and language code both need the
        // activity.
        if(getActivity() == null){
            return;
        }

        String lang = AppUtils.getLanguageCode(getActivity());

        // urlPrefix and urlSuffix frame the data request for each category. Example for category 0
        // with language code en: S/json/tags[0]/ followed by ?nouser=yes&lang=en&onlyfree=true,
        // where S is ServerConfig's server URL.
        if (chosenCat == 2) {
            urlPrefix = "Favorites";
            urlSuffix = "";
        } else if (chosenCat == 9) {
            // The search URL comes back as a two-element array of prefix and suffix for
            // chosenSubcatQuery.
            String[] url = buildSearchUrl(
                    getActivity(),chosenSubcatQuery, "obvoria");
            urlPrefix = url[0];
            urlSuffix = url[1];

        } else {

            if (chosenCat == 0){
                urlPrefix = ServerConfig.getServerUrl(getActivity())
                        + "/json/" + Main.tags[0] + "/";
                urlSuffix = "?nouser=yes&lang=" + lang + "&onlyfree=true";

                // With debugServer set, the prefix gains port 4000 while the suffix stays the
                // same.
                if(AppConfig.debugServer) {
                    urlPrefix = ServerConfig.getServerUrl(getActivity()) + ":4000" + "/json/" + Main.tags[0] + "/";
                }
            }else if (chosenCat == 1){
                urlPrefix = ServerConfig.getServerUrl(getActivity())
                        + "/json/" + Main.tags[1] + "/";
                urlSuffix = "?nouser=yes&lang=" + lang + "&onlynonfree=true";

                if(AppConfig.debugServer) {
                    urlPrefix = ServerConfig.getServerUrl(getActivity()) + ":4000" + "/json/" + Main.tags[1] + "/";
                }
            }else{

                // Any other category indexes Main.tags directly, so chosenCat must be a valid
                // index there, and no free or non-free filter is added.
                urlPrefix = ServerConfig.getServerUrl(getActivity())
                        + "/json/" + Main.tags[chosenCat] + "/";
                urlSuffix = "?nouser=yes&lang=" + lang;
            }

        }
    }

    @Override
    protected Boolean isFavorites(){
        return chosenCat == 2;
    }

    @Override
    public Boolean isSearch() {
        return chosenCat == 9;
    }
    @Override
    protected void handleViewIntent() {
        AppUtils.logDebug("StartingFromWeb","Entro");

        // The activity's incoming intent is handed to AppUtils with jsonListener, so an effect it
        // resolves is shown through EffectJsonListener.
        AppUtils.handleOutsideIntent(getActivity(), getActivity().getIntent(), AppConfig.faceApiUrl,
                jsonListener);
    }

    @Override
    protected void handleShareIntent() {
        Uri imageUri = getActivity().getIntent().getParcelableExtra(Intent.EXTRA_STREAM);

        Runnable refreshPhotoRunnable = new RefreshPhotoRunnable(this);

        // photoLoader is created even when imageUri is null; showEffect and onActivityResult read
        // its downloading flag, and RefreshPhotoRunnable is what it is given to run.
        photoLoader = new PhotoUrl(getActivity(), imageUri, refreshPhotoRunnable, null);

        AppUtils.logInfo("FROMOUTSIDE", "imageUri " + imageUri);

        if (imageUri != null) {

            // The loader's local path becomes the chosen photo and is mirrored into savedPhoto
            // before the defaults are loaded.
            photoSession.setText(photoLoader.path);
            saveChosenPhoto();

            photoSession.loadDefaults(getActivity());

            AppUtils.logInfo("FROMOUTSIDE", "chosenPhoto " + photoSession.text);
        }
    }

    @Override
    protected void handleDefaultStart() {
        Bundle bundle = getActivity().getIntent().getExtras();

        String url="",prefix="";
        if (bundle != null){
            url = bundle.getString("url");
            prefix = bundle.getString("prefix");

            // DoneVideo is started only when both url and prefix are present and non-empty. It
            // receives prefix as 1_ followed by the value, so abc becomes 1_abc.
            if(url!=null && prefix!=null && !prefix.equals("") && !url.equals("")){
                Intent i = new Intent(getActivity(),DoneVideo.class);
                i.putExtra("url",url);
                i.putExtra("prefix","1_"+prefix);
                getActivity().startActivity(i);
            }
        }

        AppUtils.logDebug("FragmentMainLazy", ""+getActivity().getIntent().getExtras());
        AppUtils.logDebug("FragmentMainLazy", "!"+url+"!  !"+prefix+"!");
    }

    @Override
    protected void searchVoice(String query) {
        // Posting to the grid view's queue runs the append and the search on the UI thread after
        // the current work, not inside the voice callback.
        gridView.post(new AppendSearchRunnable(this, query));
    }

    @Override
    protected void setupAds() {
        if(!isAdFree()){
            AppUtils.logDebug("FragmentMainLazy","SETS ADD IDS");
            googleAdId = "YOUR_AD_UNIT_ID_1";
            amazonAdId = "YOUR_AD_UNIT_ID_2";
            amazonKey = "YOUR_AMAZON_APP_KEY";
        }
    }

    @Override
    public boolean isAdFree() {
        // Always false, so every isAdFree check in this class takes the non-ad-free path: ads are
        // set up, premium tags apply, and the unlock item is shown.
        return false;
    }

    @Override
    protected String getTitle() {
        // onProcessAttached and RelatedEffectsAction pass this faceApiUrl value on to their
        // loaders.
        return AppConfig.faceApiUrl;
    }

    @Override
    public void onProcessAttached(Context activity, String effectId) {
        AppUtils.logDebug("FragmentMainLazy", "parseEffect");

        // The effect id is resolved into JSON through jsonListener and ends in showEffect via
        // EffectJsonListener.
        AppUtils.openUrlWithLang(activity, getTitle(),
                effectId, jsonListener);
    }

    @Override
    public void onReset() {
        // Collapses the search action view; BrowseCategoryAction calls this before switching
        // category.
        MenuItemCompat.collapseActionView(searchMenuItem);
    }

    @Override
    public Dialog createDialog(Option item) {


        // Returns null when detached. Otherwise the card lists apply, related effects, a favorite
        // toggle labelled from the current favorite state, and a category browse entry only when
        // the effect's category is non-empty. The item must be an EffectOption for the category
        // cast.
        CardDialog cardDialog = null;

        if(getActivity()!=null){
            List<TextHolder> list = new ArrayList<TextHolder>();

            list.add(new PresetApplyTask(this, getString(R.string.use_effect), item));
            list.add(new RelatedEffectsAction(this, getString(R.string.related_effects), item));

            if(FavoritesManager.isFavorite(Integer.toString(item.height),getActivity())) {
                list.add(new FavoriteToggleAction(this, getString(R.string.remove_favorite), item));
            } else {
                list.add(new FavoriteToggleAction(this, getString(R.string.add_favorite), item));
            }

            if(!(((EffectOption)item).category.equals(""))) {
                list.add(new BrowseCategoryAction(this, getString(R.string.browse_category) + " "
                        + ((EffectOption) item).category, item));
            }

            cardDialog = new CardDialog(getActivity(), list);
        }

        return cardDialog;
    }
    @Override
    protected boolean isLocalSource() {
        return true;
    }

    @Override
    public void refreshOnResume() {
        // The ad view is resumed here and paused in saveState, in the non-ad-free build only.
        if(!isAdFree()){
            AdHelper.resumeAdView(googleAdView);
        }
    }

    @Override
    public void saveState() {

        if(!isAdFree()){
            AdHelper.pauseAdView(googleAdView);
        }
    }

    @Override
    public Option parseOption(JSONObject object, boolean unlocked) {
        // Returns null when effid is missing, not an integer, or 0; optString gives an empty
        // string for a missing key, which parseInt rejects. Example: effid 42 yields CDN image
        // paths ending in /cdn/images/newfacer/42.jpg and 42.png.
        int id = 0;

        try{
            id = Integer.parseInt(object.optString("effid"));
            if(id == 0){
                return null;
            }

        } catch (NumberFormatException exc){
            return null;
        }

        String title = object.optString("title");

        String category = object.optString("category");

        String filename = ServerConfig.getCdnUrl(getActivity())
                + "/cdn/images/newfacer/"
                + id + ".jpg";
        String filenamePng = ServerConfig.getCdnUrl(getActivity())
                + "/cdn/images/newfacer/"
                + id + ".png";

        String audioId = object.optString("audio_id");
        String ix0 = null;
        String ix1 = null;
        String iy0 = null;
        String iy1 = null;
        String fx0 = null;
        String fx1 = null;
        String fy0 = null;
        String fy1 = null;

        // A missing coords object throws, is logged, and leaves all eight coordinates null. A
        // coords object that is present but lacks a key gives an empty string for that key
        // instead.
        try {
            JSONObject coords = object.getJSONObject("coords");

            ix0 = coords.optString("ix0");
            ix1 = coords.optString("ix1");
            iy0 = coords.optString("iy0");
            iy1 = coords.optString("iy1");
            fx0 = coords.optString("fx0");
            fx1 = coords.optString("fx1");
            fy0 = coords.optString("fy0");
            fy1 = coords.optString("fy1");
        } catch (JSONException e) {
            AppUtils.logException(e);
        }

        String app = "";

        // An effect without an app field is treated as obvoria.
        try {
            app = object.getString("app");
        } catch (JSONException e) {
            app = "obvoria";
        }

        // unicode stays false, and textid stays 0 unless the other-app branch below sets it.
        boolean premium = false;
        int textid = 0;
        boolean unicode = false;

        // For this app, premium means the lowercase "tag" does not contain "free", unless the
        // build is premium. The unlocked argument is overwritten by isAdFree().
        if (app.equals("obvoria")) {
            unlocked = isAdFree();
            if (unlocked) {
                premium = false;
            } else {
                // Example: the tag Free Pack lowercases to free pack and is not premium; a tag
                // without free, or no tag at all, is premium.
                premium = object.optString("tag").toLowerCase(Locale.US)
                        .contains("free") ? false : true;
            }
        } else {

            // Effects from other apps keep premium false and take textid from the app's icon
            // lookup, which stays 0 if the lookup throws.
            try {
                textid = SearchUtils.iconForAppName(app);
            } catch(Exception e){
                AppUtils.logException(e);
            }
        }

        String baseUrl = "";
        // A failed preview URL lookup is logged and leaves baseUrl empty.
        try {
            baseUrl = SearchUtils.getPreviewBaseUrl(getActivity(), app);
        } catch(Exception e) {
            AppUtils.logException(e);
        }
        String thumbUrl;
        // Premium effects get the _locked variant of the thumbnail path.
        if(premium){
            thumbUrl = SearchUtils.buildSearchImagePath(app,baseUrl, Integer.toString(id), "_locked");
        }else{
            thumbUrl = SearchUtils.buildSearchImagePath(app,baseUrl, Integer.toString(id), "");
        }


        EffectOption effect = new EffectOption(textid, id, title, "", thumbUrl,
                premium, unicode, filename, filenamePng, category, audioId, ix0, ix1, iy0, iy1, fx0, fx1, fy0, fy1);
        return effect;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so photoSession may be fetched here first; a surviving
        // dialog is repointed to the new activity.
        if (photoSession == null)
            photoSession = OptionsStore.getInstance(activity);
        if (photoDialog != null)
            photoDialog.setOwnerActivity(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (photoSession == null)
            photoSession = OptionsStore.getInstance(getActivity());
        if (getActivity()!=null && photoDialog != null)
            photoDialog.setOwnerActivity(getActivity());
    }

    /**
     *  Handles the return from another activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // changed means the existing dialog's photo no longer matches photoSession.text, so that
        // dialog is replaced. downloading carries any running download into the replacement.
        boolean changed = false, downloading = false;

        AppUtils.logDebug("FragmentMainLazy", "request code "+requestCode+" result "+resultCode);

        super.onActivityResult(requestCode, resultCode, data);
        if (photoSession == null)
            photoSession = OptionsStore.getInstance(getActivity());

        if (photoDialog != null) {
            downloading = photoDialog.downloading;

            if(!photoDialog.selectedPhotoUrl.equals(this.photoSession.text))
                changed = true;

            if (changed) {
            	// A showing dialog whose photo differs is dismissed, and a new one is
            	// built below.
            	if (photoDialog.isShowing())
            		photoDialog.dismiss();
            }
        }

        if (photoLoader != null) {
            if (photoLoader.downloading) {
                downloading = true;
            }
        }

        AppUtils.logDebug("FragmentMainLazy", "activity " + getActivity() + " Photo downloading " + downloading);
        AppUtils.logDebug("FragmentMainLazy", "photo load in Dialog:"
                + (photoDialog != null ? photoDialog.selectedPhotoUrl : null));

        // A new dialog is built when none exists or the old one was replaced, and only while the
        // fragment is attached.
        if (photoDialog == null || changed) {
            if (getActivity() != null) {
                photoDialog = new PickPhotoDialog(getActivity(),
                		photoSession.index,
                        photoSession.label, photoSession.text,
                        downloading, refreshViewRunnable);
            }
        }

        AppUtils.logDebug("FragmentMainLazy", "Photo selected " + photoSession.text);

        // The dialog processes the returned result and reports whether it changed the photo.
        boolean photoChanged = photoDialog.handleActivityResult(requestCode, resultCode, data);

        AppUtils.logDebug("FragmentMainLazy", "Photo changed " + photoChanged);

        // Either kind of change is mirrored into savedPhoto, so onResume will not restore the
        // older photo.
        if (photoChanged || changed) {
            AppUtils.logDebug("FragmentMainLazy", "Setting photo instance");
            saveChosenPhoto();

            // selected == -1 in Main means no mask is chosen yet, so the mask painter opens.
            if(((Main)getActivity()).selected == -1) {
                photoDialog.openMaskPainter();
            }
        }

	    // The dialog is shown again after every activity result, whether or not the photo changed.
	    if (!photoDialog.isShowing())
        	photoDialog.show();
    }

    @Override
    public void prepareMenu(Menu menu,boolean visible) {
        // visible false hides search, favorites and the size or unlock item; visible true shows them again.
        if(!visible){
            menu.findItem(R.id.menu_favs).setVisible(false);
            if(isAdFree())
                menu.findItem(R.id.change_size).setVisible(false);
            else
                menu.findItem(R.id.unlock_icon).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);

            MenuItemCompat.collapseActionView(menu.findItem(R.id.action_search));

        }else{
            menu.findItem(R.id.action_search).setVisible(true);

            if(isAdFree())
                menu.findItem(R.id.change_size).setVisible(true);
            else
                menu.findItem(R.id.unlock_icon).setVisible(true);

            // Search expands when the fragment is in the search category, or when the intent is a
            // search action and the fragment has started.
            if(isSearch() || (AppUtils.isSearchAction(getActivity().getIntent()) && started))
                MenuItemCompat.expandActionView(menu.findItem(R.id.action_search));

            // clearData then restores the favorites item for category 2 only.
            clearData();
        }
    }

    private void saveChosenPhoto() {
        savedPhoto = this.photoSession.text;
    }
}
