/*
 * Shows a borderless dialog with a paged grid of effects related to one effect id and category.
 * The constructor sizes the root and grid from dimension resources and fits thumbnail columns to
 * the inner width. Loading then goes through loadContent, which builds the RelatedAdapter on first
 * use and asks it for more. The adapter reports back through two runnables that swap the progress,
 * grid and no-data views. GridScrollTouchListener and RelatedJsonLoadedRunnable call loadContent
 * again while the grid is near the end and the adapter has more pages. Detaching releases the
 * adapter and drops it.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DimenResources;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.adapter.RelatedAdapter;
import com.obvotra.components.network.UrlCallback;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

public class RelatedEffectsDialog extends Dialog {
    private String effectId;
    private String category;
    /**
     * This holds the dialog width at first, then the inner grid width once padding is subtracted.
     */
    private int gridWidth;
    /**
     * This is passed to the adapter as its cache time; the shorter constructors use 86400000 ms,
     * which is 24 hours.
     */
    private Long cacheTime;



    LinearLayout gridContainer;
    TextView noXmlText;
    RelativeLayout progressView;
    /**
     * This stays null until the first loadContent call and returns to null after a detach.
     */
    RelatedAdapter adapter;
    GridView gridView;


    private Runnable onJsonLoaded;
    /**
     * This is package-visible so RelatedJsonLoadedRunnable can run it when a load yields no items.
     */
    Runnable onJsonFailed;

    public RelatedEffectsDialog(Activity context, String id, String category) {
        this (context, id, category, null, Long.valueOf(86400000L), null);
    }

    public RelatedEffectsDialog(Activity context, String id, String category, String tag, UrlCallback listener) {
        this (context, id, category, tag, Long.valueOf(86400000L), listener);
    }

    public RelatedEffectsDialog(Activity context, String id, String category, String tag, Long cacheTime,
                                UrlCallback listener) {
        super(context);
        // The callbacks are created before loadContent at the end of the constructor, which hands
        // them to the adapter.
        this.onJsonLoaded = new RelatedJsonLoadedRunnable(this);
        this.onJsonFailed = new RelatedJsonFailedRunnable(this);
        // Window features must be requested before content is set, so this has to stay ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(LayoutResources.related_dialog);

        setOwnerActivity(context);

        this.cacheTime = cacheTime;

        effectId = id;
        this.category = category;

        gridWidth = Math.round(context.getResources().getDimension(DimenResources.relatedEffects_width));

        int gridHeight = Math.round(context.getResources().getDimension(DimenResources.relatedEffects_height));
        int gridPadding = Math.round(context.getResources().getDimension(DimenResources.relatedEffects_gridviewPadding));
        final int minThumbSide = AppUtils.dpToPx(context, 100);

        AppUtils.logDebug("RelatedDialog", "dialog_size: "+gridWidth+", thumb_dp: "+minThumbSide);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gridWidth, gridHeight);
        findViewById(ComponentViewIds.root).setLayoutParams(params);

        // Padding is removed from both sides, so a width of 600px with 20px padding leaves a grid
        // width of 560px.
        gridWidth = gridWidth - 2* gridPadding;

        noXmlText = (TextView) findViewById(ComponentViewIds.related_noXmlDescription);
        gridContainer = (LinearLayout) findViewById(ComponentViewIds.gridview_container);

        progressView = (RelativeLayout) findViewById(ComponentViewIds.progress);

        gridView = (GridView) this.findViewById(ComponentViewIds.related_gridview);

        // On SDK 10 and below the grid clips to its padding; on later versions items may draw into
        // it.
        if (AppConfig.sdkVersion <= 10)
            gridView.setClipToPadding(true);
        else
            gridView.setClipToPadding(false);
        int spMinThumb = minThumbSide;

        // The column width is 100dp in pixels, capped at the grid width; at density 2 that is
        // 200px, and a 180px grid gets one 180px column.
        if (gridWidth > spMinThumb)
            gridView.setColumnWidth(spMinThumb);
        else {
            spMinThumb = gridWidth;
            gridView.setColumnWidth(spMinThumb);
        }

        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.NO_STRETCH);

        // computePadding returns two values, used below as the leading edge padding and the item
        // spacing.
        int spacesSize [] = AppUtils.computePadding(gridWidth, spMinThumb);

        // The right padding is 0, and the top and bottom padding are each half the edge padding,
        // capped at 20dp.
        gridView.setPadding(spacesSize[0], Math.min(spacesSize[0]/2, AppUtils.dpToPx(context, 20)), 0,
                Math.min(spacesSize[0]/2, AppUtils.dpToPx(context, 20)));
        gridView.setHorizontalSpacing(spacesSize[1]);
        // The vertical gap is half the horizontal gap.
        gridView.setVerticalSpacing(spacesSize[1]/2);
        gridView.invalidate();

        gridView.setOnTouchListener(new GridScrollTouchListener(this));

        gridView.setOnItemClickListener(new RelatedItemClickListener(this, tag, listener, category));

        // The first load starts as soon as the dialog is built; show calls loadContent again and
        // asks the adapter for more.
        loadContent();
    }


    // true when the last visible item is within 18 items of the end of the adapter
    final Boolean isNearEnd(int adapterCount) {
        // With 30 items the threshold is 30-1-18=11, so a last visible position of 11 or more
        // counts as near the end; with 19 or fewer items the threshold drops below 0, so any
        // position qualifies.
        if (gridView.getLastVisiblePosition() >= adapterCount-1-18) {
            return true;
        } else {
            return false;
        }
    }

    final void loadContent() {
        // Only the first call shows the progress view and hides the grid and no-data text; later
        // calls just page.
        if (this.adapter == null) {
            this.progressView.setVisibility(View.VISIBLE);
            this.gridContainer.setVisibility(View.GONE);
            this.noXmlText.setVisibility(View.GONE);
            setupAdapter();
        }

        // This runs on every call, including the first, right after the adapter is created.
        this.adapter.loadMore();
    }

    @Override
    public void onDetachedFromWindow() {
        // The adapter is released and nulled so a later loadContent builds a fresh one instead of
        // paging a released adapter.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        dismiss();
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        super.show();

        loadContent();
    }

    private void setupAdapter() {
        if (adapter == null) {
            // 100 is passed alongside the inner grid width, matching the 100dp thumbnail side used
            // in the constructor.
            adapter = new RelatedAdapter(getOwnerActivity(), this.effectId, gridWidth, 100,
                    cacheTime, category, true, onJsonFailed, onJsonLoaded);
        }

        // Setting the adapter and notifying it here attaches an empty grid before any data
        // arrives.
        if (adapter != null) {
            this.gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


        AppUtils.logDebug("RelatedDialog", "related_adapter: "+ adapter.toString());
    }
}
