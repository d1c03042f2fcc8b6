/*
 * Supplies grid cells for a list of Option items, building each cell from one of three layouts
 * chosen by the thumbnail size given to the constructor and filling it from the item's fields.
 * Pages of items are fetched on background threads: startDownload asks createPageTask for a
 * PageDownloader, whose page number depends on the shared counters pagesRequested, currentPage,
 * maxPages and retryCount. The largest layout, under two specific package names, also shows six
 * small frame thumbnails whose paths are derived from the item, and tapping one loads its large
 * image into the cell's main image. The activity reference can be dropped with release and
 * restored with setActivity.
 */
package com.obvotra.components.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.cards.CardActionHelper;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.model.Option;
import com.obvotra.components.settings.LazyMenuFragment;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.FavoritesManager;

import java.util.ArrayList;
import java.util.List;

public class LazyGridAdapter extends android.widget.BaseAdapter{

	private boolean showMarketIcon = false;
    boolean enabled = false;
	private boolean downloadDone = false;
	boolean showPremium = false;

	/**
	 * Cell edge in pixels, converted from gridType; in the largest layout getView lowers it to the
	 * display width, and the lowered value persists for later cells and for frame sizing.
	 */
	private int mThumbdp = 0;

	/**
	 * Highest page number handed to a PageDownloader on the sequential path; compared with
	 * currentPage to stay at most about six pages ahead.
	 */
	private int pagesRequested = 0;
	int currentPage = 0;
    Activity activity = null;

    List items = null;

	private LayoutInflater inflater=null;

	@Override
	public Object getItem(int position) {
		return getEffect(position);
	}

    String listName =null;
    String extraArg = null;

	private Bitmap placeholderBitmap = null;

    // thumbnail size in dp; also selects the grid layout (60/80 small, 360 giant)
    private int gridType = 0;

    /**
     * When act or listName is null every field keeps its default, including a null items list and
     * inflater, so only the null-safe getters such as getCount work.
     */
    public LazyGridAdapter(Activity act, LazyMenuFragment parentFragment, int thumb, Long t, String listName, String extraArg, Runnable callback2, Runnable callback, boolean showPremium, boolean showMarketIcon, boolean enabled) {
        if (act == null || listName == null)
        {
        }
        else {
            inflater = (LayoutInflater)act.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            activity = act;

            gridType = thumb;
            mThumbdp= AppUtils.dpToPx(activity, gridType);

            this.showMarketIcon = showMarketIcon;
            this.showPremium = showPremium;
            effectsSource = parentFragment;
            timestamp = t;
            onRefreshCallback = callback2;
            onEmptyCallback = callback;
            this.listName = listName;
            this.extraArg = extraArg;
            this.enabled = enabled;

            dataStore = new CardActionHelper(activity.getBaseContext());
            items = new ArrayList<Option>();
        }
    }

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	public Option getEffect(int position) {
		// Unlike getItemId this does no bounds check, so an out-of-range position makes the list
		// throw IndexOutOfBoundsException.
		return (items!=null)? (Option)items.get(position) : null;
	} 	

	@Override
	public long getItemId(int position) {
		// The item's height field serves as the id; any position outside the list, or a null list,
		// yields 0.
		return (items!=null && position>=0 && position<items.size())? ((Option)items.get(position)).height : 0;
	}

	private void loadThumb(String path, ImageView iv, int defThumb, ViewHolder h){
        ImageLoader.loadThumbActivity(activity, path, iv, DrawableIds.no_thumb);
        // The listener is set on the small frame view but given the holder's main image, so a tap
        // loads the large version of this frame into the cell's main image.
        iv.setOnClickListener(new ThumbClickListener(activity, h.imageView, path));
	}

    private void loadThumbImage(String path, ImageView iv){
        if (gridType == 360) {
            AppUtils.logDebug(TAG, "set image gen loading large thumb for " + path);
            // String.replace swaps every occurrence of md, e.g. x/md_7.jpg becomes x/lg_7.jpg;
            // loadLargeThumb receives both paths.
            String bigPath = path.replace("md", "lg");

            ImageLoader.loadLargeThumb(activity, path, bigPath, iv, DrawableIds.no_thumb);
        }
        else{
            ImageLoader.loadThumbActivity(activity, path, iv, DrawableIds.no_thumb);
        }
    }

    private static final String TAG = "LazyAdapterGridAdvanced";


    @SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {

        View vi=convertView;
		ViewHolder holder;

		// New cells are inflated once with the layout for gridType and cached in a ViewHolder tag;
		// recycled cells reuse that holder, which relies on gridType staying the same.
		if(convertView==null) {

			if (gridType == 360){
				Display display = activity.getWindowManager().getDefaultDisplay();
				int width = AppUtils.getDisplayWidth(display);
				AppUtils.logDebug(TAG, "screenSize: "+width+", mThumbdp: "+mThumbdp);
				
				// Example: mThumbdp 720 on a 600-pixel-wide display becomes 600, giving a 595 by
				// 595 image.
				if (mThumbdp > width) {
					mThumbdp = width;
				}
				
				vi = inflater.inflate(LayoutResources.fbgrid_md_giant, null);
				vi.findViewById(ComponentViewIds.image_frame).setLayoutParams(new AbsListView.LayoutParams(mThumbdp, ViewGroup.LayoutParams.WRAP_CONTENT));
				vi.findViewById(ComponentViewIds.image).setLayoutParams(new LinearLayout.LayoutParams(mThumbdp-5, mThumbdp-5));
			}
			else if (gridType == 60 || gridType == 80) {
				vi = inflater.inflate(LayoutResources.fbgrid, null);
				vi.findViewById(ComponentViewIds.image_frame).setLayoutParams(new AbsListView.LayoutParams(mThumbdp, mThumbdp));
				vi.findViewById(ComponentViewIds.image).setLayoutParams(new FrameLayout.LayoutParams(mThumbdp, mThumbdp));
			}
			else {
				vi = inflater.inflate(LayoutResources.fbgrid_md, null);
				vi.findViewById(ComponentViewIds.image_frame).setLayoutParams(new AbsListView.LayoutParams(mThumbdp, ViewGroup.LayoutParams.WRAP_CONTENT));
				vi.findViewById(ComponentViewIds.image).setLayoutParams(new LinearLayout.LayoutParams(mThumbdp-5, mThumbdp-5));
			}
			
			holder=new ViewHolder();
			holder.nameView=(TextView)vi.findViewById(ComponentViewIds.effName);
            holder.imageView = (ImageView) vi.findViewById(ComponentViewIds.image);

			holder.buttonCard = (LinearLayout) vi.findViewById(ComponentViewIds.button_card);
			holder.marketIcon = (ImageView) vi.findViewById(ComponentViewIds.icon_market);
			holder.newCorner = (ImageView) vi.findViewById(ComponentViewIds.corner_new);
			holder.favCorner = (ImageView) vi.findViewById(ComponentViewIds.corner_fav);
			holder.descriptionView=(TextView)vi.findViewById(ComponentViewIds.effDescription);

			// Frame views are looked up and sized only when isSuperPhotoApp holds, which requires
			// the largest layout.
			if(isSuperPhotoApp()){
				initFrameViews(vi, holder);
			}

			vi.setTag(holder);
		}
		else {
			holder = (ViewHolder)vi.getTag();
		}

		Option o=(Option)items.get(position);

		if(holder.buttonCard != null){
			View.OnClickListener onClickListener = (View.OnClickListener) dataStore.getCardClickListener(o);

			// The card button shows only for items whose width is 0 and for which the helper
			// returns a listener; otherwise it is hidden so a recycled cell does not keep a
			// previous item's button.
			if(o.width == 0 && onClickListener != null){
				holder.buttonCard.setVisibility(View.VISIBLE);
				holder.buttonCard.setOnClickListener(onClickListener);
			}
			else
				holder.buttonCard.setVisibility(View.GONE);
		}

		if (gridType == 360){
			bindEffectInfo(o, holder);
		}
		 	 	
 			loadThumbImage(o.effectId, holder.imageView);

        if (showMarketIcon){
        	// A nonzero width is used directly as a drawable resource id for the market icon.
        	if (Integer.valueOf(o.width)!=0) {
        		holder.marketIcon.setImageResource(o.width);
        		holder.marketIcon.setVisibility(View.VISIBLE);
        	}
        	else
        		holder.marketIcon.setVisibility(View.GONE);
        }

		if (o.selected) {
			holder.newCorner.setVisibility(View.VISIBLE);
		}
		else {
			holder.newCorner.setVisibility(View.GONE);
		}

		// Favorites are looked up by the item's height written as a decimal string.
		if (FavoritesManager.isFavorite(Integer.toString(o.height), activity)) {
			holder.favCorner.setVisibility(View.VISIBLE);
		}
		else {
			holder.favCorner.setVisibility(View.GONE);
		}

		// The 60 and 80 layouts never bind the name view; the others show thumbPath as the label
		// when it is non-empty and hide it otherwise.
		if (gridType != 60 && gridType != 80) {
			if (o.thumbPath != null && !o.thumbPath.equals("")){
				holder.nameView.setText(o.thumbPath);
				holder.nameView.setVisibility(View.VISIBLE);
			}        		
    		else
    			holder.nameView.setVisibility(View.GONE);
		}

		return vi;
	}

	private void initFrameViews(View vi, ViewHolder h){
		h.frameRose = (ImageView) vi.findViewById(ComponentViewIds.frame_rose);
		h.frameGirl = (ImageView) vi.findViewById(ComponentViewIds.frame_girl);
		h.frameCity = (ImageView) vi.findViewById(ComponentViewIds.frame_city);
		h.frameParrot = (ImageView) vi.findViewById(ComponentViewIds.frame_parrot);
		h.frameOldcar = (ImageView) vi.findViewById(ComponentViewIds.frame_oldcar);
		h.frameFruit = (ImageView) vi.findViewById(ComponentViewIds.frame_fruit);

		// mThumbdp/6 is integer division before Math.round, e.g. 600/6 = 100, then 3 dp in pixels
		// is subtracted; one params object is shared by all six frames.
		int defThumb_dp = Math.round(mThumbdp/6) - AppUtils.dpToPx(activity, 3);

		AppUtils.logDebug(TAG, "defThumb_dp: " + defThumb_dp);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defThumb_dp, defThumb_dp);

		h.frameRose.setLayoutParams(params);
		h.frameGirl.setLayoutParams(params);
		h.frameCity.setLayoutParams(params);
		h.frameParrot.setLayoutParams(params);
		h.frameOldcar.setLayoutParams(params);
		h.frameFruit.setLayoutParams(params);
	}
	
	private boolean isSuperPhotoApp(){
		String packageName = activity.getPackageName();
		// True only for two specific package names and only with the largest layout.
		return (packageName.equals("com.superphoto") || packageName.equals("com.superphotofull")) && gridType == 360;
	}

	private void bindEffectInfo(Option o, ViewHolder h) {
		if (o.name!=null && !o.name.equals(""))	{			       		
			h.descriptionView.setText(o.name);
			h.descriptionView.setVisibility(View.VISIBLE);			
		}
		else {
			// With an empty name, INVISIBLE rather than GONE keeps the description's space for
			// width-0 items under isSuperPhotoApp.
			if(isSuperPhotoApp() && o.width == 0){
				h.descriptionView.setVisibility(View.INVISIBLE);
			}
			else{
				h.descriptionView.setVisibility(View.GONE);
			}
		}   	

		if(isSuperPhotoApp()){

			// Frame paths keep every segment of effectId except the last, then append md_ and the
			// height: a/b/md_x.jpg with height 42 gives a/b/md_42, then a/b/md_42_6.jpg, or
			// a/b/md_42_6_locked.jpg when effectId contains _locked; an effectId without a slash
			// gives md_42.
			String[] split = o.effectId.split("/");
			String bigPath = "";
			String suffix = "";

			if(o.effectId.contains("_locked"))
				suffix = "_locked";

			for(int i=0; i < split.length - 1; i++){
				bigPath = bigPath + split[i] + "/";
			}
			bigPath = bigPath + "md_" + o.height;

			int defThumb_dp = Math.round(mThumbdp/6) - AppUtils.dpToPx(activity, 3);

			loadThumb(bigPath + "_6" + suffix + ".jpg", h.frameRose, defThumb_dp, h);
			loadThumb(bigPath + "_1" + suffix + ".jpg", h.frameGirl, defThumb_dp, h);
			loadThumb(bigPath + "_2" + suffix + ".jpg", h.frameCity, defThumb_dp, h);
			loadThumb(bigPath + "_3" + suffix + ".jpg", h.frameParrot, defThumb_dp, h);
			loadThumb(bigPath + "_4" + suffix + ".jpg", h.frameOldcar, defThumb_dp, h);
			loadThumb(bigPath + "_5" + suffix + ".jpg", h.frameFruit, defThumb_dp, h);
		}
	}

	public void clear() {
        // Resetting pagesRequested makes the next sequential request start again at page 1;
        // currentPage and retryCount are left unchanged.
        items.clear();
		pagesRequested=0;
	}

	public boolean isDownloadDone() {
		return downloadDone;
	}

	void setDownloadDone(boolean downloadDone) {
		this.downloadDone = downloadDone;
	}

    Runnable onEmptyCallback = null;
    Runnable onRefreshCallback = null;

    Long timestamp = null;

    CardActionHelper dataStore = null;
    
    LazyMenuFragment effectsSource = null;

    private int retryCount = 0;

    int maxPages = 0;

	/**
	 * Returns the next PageDownloader or null. With maxPages unknown (0), each call requests the
	 * next page while pagesRequested is at most five ahead of currentPage, e.g. currentPage 0
	 * yields pages 1 to 6. Beyond that, and whenever maxPages is known but not reached, only every
	 * third call (retryCount 0, 1, then 2) returns a task for currentPage + 1. Reaching maxPages
	 * marks the download done instead.
	 */
	private PageDownloader createPageTask() {

		PageDownloader task = null;

        if (maxPages != 0){
            if (currentPage == maxPages)
                setDownloadDone(true);
            else{
                if (retryCount>1) {
                    retryCount = 0;
                    task = new PageDownloader(this, currentPage + 1);
                }else{
                    retryCount++;
                }
            }
        }else{
            if (pagesRequested - currentPage <= 5) {
                pagesRequested++;
                task = new PageDownloader(this, pagesRequested);
            }else{
                if (retryCount>1) {
                    retryCount = 0;
                    task = new PageDownloader(this, currentPage + 1);
                }else{
                    retryCount++;
                }
            }
        }
		return task;
	}

	/**
	 * Synchronized so concurrent callers do not interleave updates to the page counters; each task
	 * runs on its own new thread.
	 */
	public synchronized void startDownload() {
		
		if(!isDownloadDone()){
			PageDownloader task = createPageTask();
			if(task != null){
				new Thread(null, task, "PageDownloader").start();
			}
		}
	}

    /**
     * Writes news counters into ed and returns false on every path. A count above news stores the
     * count and current time under premium or regular keys; otherwise those keys, plus an effect
     * id of -1, are written only once lastModified + updateInterval is past, e.g. 1000 + 500
     * before a current time of 2000. A null editor only logs; with count at most news, a null
     * lastModified or updateInterval throws NullPointerException on unboxing.
     */
    final boolean saveNewsState(int count, int news, Long updateInterval, Long lastModified, SharedPreferences.Editor ed, boolean premium){
        if(ed != null){
            ed.putBoolean("news_flag", false);

            if(count > news) {
                AppUtils.logDebug("GET XML", "Agranda COUNT");

                if(premium){
                    ed.putLong("premium_count_lastModified", System.currentTimeMillis());
                    ed.putInt("premium_count", count);
                }
                else{
                    ed.putLong("count_lastModified", System.currentTimeMillis());
                    ed.putInt("news_count", count);
                }
            }
            else {
                boolean publishTimePassed = (lastModified + updateInterval < System.currentTimeMillis());

                if(publishTimePassed){
                    AppUtils.logDebug("GET XML", "Setea EN -1");

                    if(premium){
                        ed.putInt("premium_effid", -1);
                        ed.putLong("premium_count_lastModified", System.currentTimeMillis());
                        ed.putInt("premium_count", count);
                    }
                    else{
                        ed.putInt("news_effid", -1);
                        ed.putLong("count_lastModified", System.currentTimeMillis());
                        ed.putInt("news_count", count);
                    }
                }
                else{
                    AppUtils.logDebug("GET XML", "NO HACE NADAAAA");
                }
            }

            // commit applies the edits synchronously on the calling thread.
            ed.commit();
        }

        AppUtils.logDebug("GET XML", "news_flag: " + "false" + ", news_count: " + count + ", count_lastModified: " + lastModified);

        return false;
    }

    public void release() {
        // After release, getView and the image loaders need setActivity with a live activity
        // before they run again.
        activity = null;
    }

    public void setActivity(Activity act) {
        activity = act;
    }

}
