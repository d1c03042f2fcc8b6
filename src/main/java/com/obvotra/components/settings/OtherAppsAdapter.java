/*
 * Backs a list of other apps. The constructor picks a row layout from orientation and device,
 * builds a query URL from the app's own package segment, language, platform and screen width, and
 * starts a LoadAppsTask that later fills apps and notifies the adapter. Until then apps is empty
 * and getCount returns zero. getView binds each OtherAppInfo to a recycled or new row and gives it
 * an OtherAppClickListener for its position. The activity is reached through a weak reference that
 * the task and the click listener also use.
 */
package com.obvotra.components.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Creates an adapter to list other apps by the developer
 * Apps are downloaded from the internet
 */
class OtherAppsAdapter extends BaseAdapter {
    WeakReference activityRef;
    List apps=new LinkedList();
    private LayoutInflater inflater;
    private int layoutRes;

    String ownPackage;

    public OtherAppsAdapter(Activity activity, int orientation) {
        activityRef = new WeakReference(activity);
        inflater = LayoutInflater.from(activity);
        Locale locale = Locale.getDefault();

        // Only a landscape tablet gets the landscape row layout; portrait, or a phone in any
        // orientation, uses the normal one.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE &&  AppUtils.isTablet(activity)) {
            layoutRes = LayoutResources.cat_other_app_land;
        }
        else {
            layoutRes = LayoutResources.cat_other_app;
        }

        ownPackage = activity.getString(StringIds.package_name);
        // Keeps the text after the last dot, so a.b.gallery becomes gallery; with no dot,
        // lastIndexOf returns -1 and the whole name is kept.
        ownPackage = ownPackage.substring(ownPackage.lastIndexOf('.') + 1);

        String lang = AppUtils.getLanguageCode(activity);
        String device = "";

        Display ndisplay = activity.getWindowManager().getDefaultDisplay();
        int width = AppUtils.getDisplayWidth(ndisplay);
        // Screens wider than 700 add &device=tablet to the query.
        if (width > 700){
            device = "&device=tablet";
        }

        String url = AppConfig.otherAppsApiUrl + ownPackage;
        String store = android.os.Build.MANUFACTURER;
        // When Build.MANUFACTURER equals AppConfig.storeName, its lower-cased value is sent as the
        // platform; any other maker sends android.
        if (store.equals(AppConfig.storeName.toString()))
            url +=  "&platform=" + store.toLowerCase(locale) + "&lang=" + lang + device;
        else
            url += "&platform=" + "android" + "&lang=" + lang + device;

        // download and show the list of apps
        new LoadAppsTask(OtherAppsAdapter.this).execute(url);
    }

    @Override
    public int getCount() {
        return apps.size();
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        ViewHolder holder;

        // A recycled row is reused only if its id matches the current layout. A cat_normal row
        // while the landscape layout is active, or the reverse, is replaced by a newly inflated
        // row with its own ViewHolder stored in the tag.
        if (convertView == null ||
                ((convertView.getId() == ComponentViewIds.cat_normal && layoutRes == LayoutResources.cat_other_app_land) ||
                        (convertView.getId() == ComponentViewIds.cat_land && layoutRes == LayoutResources.cat_other_app))) {
            AppUtils.logDebug("OTHERAPPS", "INFLATE");
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new ViewHolder(OtherAppsAdapter.this);
            holder.title = (TextView) convertView.findViewById(ComponentViewIds.appnameOtherApps);
            holder.icon = (ImageView) convertView.findViewById(ComponentViewIds.imageOtherApps);
            holder.description = (TextView) convertView.findViewById(ComponentViewIds.descriptionOtherApps);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OtherAppInfo app=(OtherAppInfo) apps.get(position);
        holder.title.setText(app.name);
        holder.description.setText(app.description);
        Activity activity = (Activity) activityRef.get();
        ImageLoader.loadThumbActivity(activity, app.imageUrl, holder.icon,
                DrawableIds.no_thumb);

        // A new listener is set on every bind, since the same row view may now show a different
        // position.
        convertView.setOnClickListener(new OtherAppClickListener(OtherAppsAdapter.this,position));
        return convertView;

    }

}
