/*
 * List adapter that holds creation entries fetched page by page from the creations server. Binding
 * the last row calls loadMore, which starts a thread running LoadCreationsRunnable. That runnable
 * calls fetchCreations under lock and hands each entry to postCreation, which queues an
 * AddCreationRunnable on the UI thread to add it and notify this adapter and PageAdapter. Paging
 * state lives in page and hasMore, and reset starts it over. One shared instance is kept in a
 * static field by getInstance.
 */
package com.obvotra.components.featured;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.CardDialog;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CreationsAdapter extends BaseAdapter {

    //shared adapter instance returned by getInstance
    private static CreationsAdapter instance;

    /**
     * Set by refresh and cleared by loadMore, so only loads started through refresh call it back.
     */
    Runnable onLoaded = null; //run after each loaded creation is added
    Runnable onEmpty = null; //run if loading leaves the adapter without any data

    Context context;

    //list of Creation Info instances
    public List creations;
    private LayoutInflater inflater;
    private int thumbPixels;
    private int thumbSize;

    /**
     * Next page number to request: it starts at 1, fetchCreations increments it after each
     * download, and reset puts it back to 1.
     */
    private int page = 1;
    /**
     * LoadCreationsRunnable clears this when a fetch returns null or no entries; while it is
     * false, later loads fetch nothing.
     */
    boolean hasMore = true;

    /**
     * LoadCreationsRunnable holds this for a whole fetch, so loads started by loadMore and refresh
     * run one after another.
     */
    protected Object lock = new Object();

    /**
     * One shared runnable; each loadMore or refresh starts a new thread on it.
     */
    Runnable loader = new LoadCreationsRunnable(this);

    public void add(CreationInfo creationInfo) {
        creations.add(creationInfo);
    }

    /**
     * Replaces the list with a new empty one without notifying any view, so callers must refresh
     * the display themselves.
     */
    public void reset() {
        page = 1;
        hasMore = true;
        creations = new LinkedList();
    }

    @Override
    public Object getItem(int position) {
        return getCreation(position);
    }

    /**
     * The thumbnail size in dp is read from the default shared preferences under the key
     * thumbSize, then converted to pixels for the view layouts.
     */
    public CreationsAdapter(Context context, Runnable onEmpty) {

        this.context = context;

        inflater = LayoutInflater.from(this.context);

        creations = new LinkedList();

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this.context.getApplicationContext());

        thumbSize = AppUtils.getThumbSize(this.context, prefs, "thumbSize");

        thumbPixels = AppUtils.dpToPx(this.context, thumbSize);

        this.onEmpty = onEmpty;
    }

    /**
     * A new adapter is built only when none exists or reset is true; otherwise the existing one is
     * returned and activity and r are ignored.
     */
    public static CreationsAdapter getInstance(Activity activity, Runnable r, boolean reset) {
        if (instance == null || reset)
            instance = new CreationsAdapter(activity, r);

        return instance;
    }

    @Override
    public int getCount() {
        return creations.size();
    }

    public CreationInfo getCreation(int position) {
        return (CreationInfo) creations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reset.
        return position;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View view, ViewGroup parent) {

        // Reaching the last row asks for another page; with 20 creations, binding position 19
        // triggers loadMore.
        if (position >= getCount() - 1)
            loadMore();

        AppUtils.logDebug("ucAdapter", "thumbsize " + thumbSize);

        CreationViewHolder holder;
        if (view == null) {
            AppUtils.logDebug("ucAdapter", "enters with thumbsize " + thumbSize);
            // Sizes above 80 dp use the medium layout, where the frame wraps its height and the
            // image is 5 px smaller each way (thumbPixels 200 gives a 195 by 195 image). Smaller
            // sizes use a square frame and image of thumbPixels each.
            if (thumbSize > 80) {
                view = inflater.inflate(
                        LayoutResources.creationgrid_md, parent, false);

                view.findViewById(ComponentViewIds.usercreations_frame)
                        .setLayoutParams(
                                new AbsListView.LayoutParams(
                                        thumbPixels, AbsListView.LayoutParams.WRAP_CONTENT));

                view.findViewById(ComponentViewIds.usercreations_image)
                        .setLayoutParams(
                                new LinearLayout.LayoutParams(
                                        thumbPixels - 5, thumbPixels - 5));
            } else {
                view = inflater.inflate(
                        LayoutResources.creationgrid, parent, false);

                view.findViewById(ComponentViewIds.usercreations_frame)
                        .setLayoutParams(
                                new AbsListView.LayoutParams(
                                        thumbPixels, thumbPixels));

                view.findViewById(ComponentViewIds.usercreations_image)
                        .setLayoutParams(
                                new FrameLayout.LayoutParams(
                                        thumbPixels, thumbPixels));
            }

            // The holder is stored as the view's tag so recycled views skip the findViewById
            // lookups.
            holder = new CreationViewHolder(this);
            holder.effectName = (TextView) view.findViewById(ComponentViewIds.usercreations_effName);
            holder.thumb = (ImageView) view.findViewById(ComponentViewIds.usercreations_image);
            holder.buttonCard = (LinearLayout) view.findViewById(ComponentViewIds.usercreations_button_card);
            view.setTag(holder);
        } else {
            holder = (CreationViewHolder) view.getTag();
        }

        CreationInfo creation = (CreationInfo) creations.get(position);

        // The layout may have no button card; when it does, a fresh CardDialog is built on every
        // bind with author and comments entries.
        if (holder.buttonCard != null) {
            List list = new ArrayList();
            list.add(new OpenUserCreationsItem(this, context.getString(StringIds.by) + " " + creation.author, creation));
            list.add(new OpenCreationLinkItem(this, context.getString(StringIds.comments) + " "
                    + creation.comments, creation));

            //the effect card is only offered when the creation references an effect
            if (creation.effectId != null && !"".equals(creation.effectId) && !"null".equals(creation.effectId)) {
                list.add(new UseEffectItem(this, context.getString(StringIds.use_effect), creation));
            }

            CardDialog cardDialog = new CardDialog((Activity) context, list);
            holder.buttonCard.setOnClickListener(cardDialog);
        }

        // Only the medium layout shows a title; exceptions while setting it are ignored.
        if (thumbSize > 80) {
            try {
                holder.effectName.setText(creation.title);
            } catch (Exception e) {
            }

        }

        // A preview of None shows the placeholder drawable; any other value is loaded as a URL
        // with the same drawable as placeholder.
        if (creation.preview.equals("None"))
            ImageLoader.loadResourceThumb(view.getContext(),
                    DrawableIds.no_thumb, holder.thumb);
        else
            ImageLoader.loadUrlWithPlaceholder(view.getContext(),
                    creation.preview, holder.thumb, DrawableIds.no_thumb);

        return view;
    }

    /**
     * The context must be an Activity, since the add and its notifications are queued on its UI
     * thread.
     */
    void postCreation(CreationInfo creationInfo) {
        ((Activity) context).runOnUiThread(new AddCreationRunnable(this, creationInfo));
    }

    /**
     * Downloads one page through CachedDownloader, accepting a cached copy up to 3 hours old (3 ×
     * 60 × 60 × 1000 = 10,800,000 ms). The result is null for a null or empty response or any
     * exception during parsing. It is an empty array when the JSON has no entries, and otherwise
     * an array sized to the JSON array.
     */
    CreationInfo[] fetchCreations(Context context) {
        CreationInfo[] data = null;
        CachedDownloader cd = new CachedDownloader(context);
        long maxCacheAge = 3 * 60 * 60 * 1000L;
        AppUtils.logInfo("getUsersCreations", "getting data xml page " + page);

        String cachedJson = cd.download(ServerConfig.getCreationsServer(context) + "/creations.json?"
                        + "page=" + page,
                maxCacheAge);

        // The counter advances even when the download fails, so the next call asks for the
        // following page.
        page++;

        if ((cachedJson != null) && (!cachedJson.equals(""))) {
            try {
                if (!cachedJson.equals("")) {

                    JSONArray creations = AppUtils.parseJsonArray(cachedJson);

                    if (creations == null || creations.length() == 0) {
                        AppUtils.logError("getUsersCreations",
                                "Error getting data xml page " + page);
                        return new CreationInfo[0];
                    }

                    // Slots match JSON positions, so entries with id none or a JSONException stay
                    // null; three entries with the second id none give [a, null, c].
                    data = new CreationInfo[creations.length()];

                    for (int i = 0; i < creations.length(); i++) {
                        try {

                            // id, title, ext and url are read with getString and a missing one
                            // throws, dropping the entry; the other fields use optString and
                            // become empty strings when absent.
                            String id = creations.getJSONObject(i).getString("id");

                            String title = creations.getJSONObject(i).getString("title");


                            String ext = creations.getJSONObject(i).getString("ext");
                            String preview = creations.getJSONObject(i).getString("url");
                            String authorName = creations.getJSONObject(i).optString("author");
                            String otherInfo = creations.getJSONObject(i).optString("other");
                            String app = creations.getJSONObject(i).optString("app");
                            String link = creations.getJSONObject(i).optString("link");
                            String comments = creations.getJSONObject(i).optString("comments");
                            String user_id = creations.getJSONObject(i).optString("user_id");
                            String effectId = creations.getJSONObject(i).optString("effid");


                            if ((id != null) && (id.equals("none")))
                                continue;

                            CreationInfo creationInfo = new CreationInfo(context,
                                    id,
                                    title,
                                    authorName,
                                    otherInfo,
                                    app,
                                    effectId,
                                    link,
                                    ext,
                                    preview,
                                    comments,
                                    user_id,
                                    thumbSize);

                            data[i] = creationInfo;
                        } catch (JSONException e) {
                            AppUtils.logException(e);
                        }
                    }
                }
            } catch (Exception e) {
                AppUtils.logException(e);
                data = null;
            }
        }

        return data;
    }

    /**
     * Clears onLoaded before starting the thread; the synchronized modifier guards only this
     * setup, not the load itself.
     */
    public synchronized void loadMore() {
        onLoaded = null;
        Thread t = new Thread(loader);
        t.start();
    }

    /**
     * PageAdapter passes a NotifyDataSetChangedRunnable here so the pager updates as entries
     * arrive.
     */
    public synchronized void refresh(Runnable r) {
        onLoaded = r;
        Thread t = new Thread(loader);
        t.start();
    }

    /**
     * Only views inflated after this call get the new size, because recycled views keep the layout
     * params set when they were built.
     */
    public void setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
        this.thumbPixels = AppUtils.dpToPx(this.context, this.thumbSize);

    }

    //drops the shared instance
    public void clearInstance() {
        // The next getInstance call then builds a new adapter, whatever its reset argument.
        instance = null;
    }
}
