/*
 * Click listener that loads the large version of a thumbnail path into a stored image view,
 * holding its activity only weakly.
 */
package com.obvotra.components.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppUtils;

import java.lang.ref.WeakReference;

class ThumbClickListener implements View.OnClickListener{

    /**
     * Weak so a pending listener does not keep the activity alive; get may return null once the
     * activity is collected.
     */
    private WeakReference activityRef = null;
    private ImageView thumbView = null;
    private String thumbUrl = null;

    public ThumbClickListener(Activity activity, ImageView imageView, String url){
        activityRef = new WeakReference<Activity>(activity);
        thumbView = imageView;
        thumbUrl = url;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logDebug("LazyAdapterGridAdvanced", "loading large thumb for " + thumbUrl);
        // Every md in the path becomes lg.
        String bigPath = thumbUrl.replace("md", "lg");

        ImageLoader.loadLargeThumb((Context) activityRef.get(), thumbUrl, bigPath, thumbView, DrawableIds.no_thumb);
    }
}
