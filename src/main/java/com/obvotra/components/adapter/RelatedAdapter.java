package com.obvotra.components.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.model.Option;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Grid adapter of the effects related to one effect, filled once by a RelatedFetcher; each cell
 * shows the thumbnail, the title and the icon of the effect's app.
 */
public class RelatedAdapter extends BaseAdapter {

    /**
     * Null after release(); loadMore and getView check it before using it.
     */
    Activity activity;
    final List<Option> items = new ArrayList<>();
    String url;
    CachedDownloader requester;
    /** Cache time of the related list in ms. */
    Long params;
    Runnable onFailure;
    Runnable onSuccess;

    private final RelatedFetcher fetcher;
    private final LayoutInflater inflater;
    private final int thumbPx;
    private final boolean showMarketIcon;
    /**
     * Guarded by the adapter's monitor, since the fetcher thread sets it while the UI thread reads
     * it.
     */
    private boolean done = false;

    public RelatedAdapter(Activity act, String effectId, int gridWidth, int thumbDp, Long cacheTime, String category,
                          boolean showMarketIcon, Runnable onFailure, Runnable onSuccess) {
        activity = act;
        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The thumbnail never gets wider than the grid.
        thumbPx = Math.min(AppUtils.dpToPx(act, thumbDp), gridWidth);
        this.showMarketIcon = showMarketIcon;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
        params = cacheTime;
        requester = new CachedDownloader(act);
        // effectId "42" with category "x" gives server + "/json/related/42?app=x&lang=" + language
        // code. Both values are inserted unescaped.
        url = ServerConfig.getServerUrl(act) + "/json/related/" + effectId + "?app=" + category
                + "&lang=" + AppUtils.getLanguageCode(act);
        fetcher = new RelatedFetcher(this);
    }

    /**
     * The related list is one page: it is fetched until a fetch succeeds.
     */
    public void loadMore() {
        if (!isDone() && activity != null) {
            // Each call starts a new named thread; done stays false until a fetch succeeds.
            new Thread(null, fetcher, "RelatedFetcher").start();
        }
    }

    public boolean isLastPage() {
        return isDone();
    }

    synchronized boolean isDone() {
        return done;
    }

    synchronized void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Builds the cell data of one related effect (as LazyMainFragment.buildEffect does for the
     * grid): width is the icon of the effect's app, height the effect id, thumbPath the title and
     * effectId the thumbnail URL. Returns null without a valid "effid".
     */
    Option extractOptionInfo(Activity act, JSONObject object) {
        int id;
        try {
            // optString gives an empty string for a missing "effid", so parseInt throws and the
            // item is dropped.
            id = Integer.parseInt(object.optString("effid"));
        } catch (NumberFormatException e) {
            return null;
        }
        // An id of 0 is rejected as well, and so is a released activity.
        if (id == 0 || act == null) {
            return null;
        }
        // Items without "app" are treated as "obvoria".
        String app = object.optString("app", "obvoria");
        String thumbUrl = SearchUtils.buildSearchImagePath(app, SearchUtils.getPreviewBaseUrl(act, app),
                Integer.toString(id), "");
        return new Option(SearchUtils.iconForAppName(app), id, object.optString("title"), "", thumbUrl,
                false, false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The effect id, which extractOptionInfo stores in height.
        return items.get(position).height;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the layout params set next decide the cell size.
            view = inflater.inflate(LayoutResources.fbgrid_md, null);
            view.findViewById(ComponentViewIds.image_frame).setLayoutParams(
                    new AbsListView.LayoutParams(thumbPx, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The image is square and 5 px smaller than the cell width.
            view.findViewById(ComponentViewIds.image).setLayoutParams(new LinearLayout.LayoutParams(thumbPx - 5, thumbPx - 5));
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(ComponentViewIds.effName);
            holder.imageView = (ImageView) view.findViewById(ComponentViewIds.image);
            holder.marketIcon = (ImageView) view.findViewById(ComponentViewIds.icon_market);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Option o = items.get(position);
        if (activity != null) {
            // effectId holds the thumbnail URL here. After release no load starts, so a recycled
            // view keeps its previous image.
            ImageLoader.loadThumbActivity(activity, o.effectId, holder.imageView, DrawableIds.no_thumb);
        }
        holder.nameView.setText(o.thumbPath);
        // thumbPath holds the title; an empty title hides the label.
        holder.nameView.setVisibility(o.thumbPath != null && !o.thumbPath.equals("") ? View.VISIBLE : View.GONE);
        // A width of 0 means the item has no app icon resource.
        if (showMarketIcon && o.width != 0) {
            holder.marketIcon.setImageResource(o.width);
            holder.marketIcon.setVisibility(View.VISIBLE);
        } else {
            holder.marketIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Drops the Activity so the adapter does not keep it after the dialog closes.
     */
    public void release() {
        // After this, loadMore starts nothing and getView loads no thumbnails.
        activity = null;
    }
}
