/*
 * Downloads a JSON list of other apps on a background thread and turns each entry into an
 * OtherAppInfo. On the UI thread it then puts the result into the OtherAppsAdapter that created it
 * and refreshes its rows. Entries whose name matches the start of the adapter's own package
 * segment are left out.
 */
package com.obvotra.components.settings;

import android.app.Activity;
import android.os.AsyncTask;

import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.utils.AppUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadAppsTask extends AsyncTask<String, Integer, List> {
    final OtherAppsAdapter adapter;

    LoadAppsTask(OtherAppsAdapter otherAppsAdapter) {
        adapter = otherAppsAdapter;
    }

    @Override
    protected List doInBackground(String ... arg0) {
        return parseApps(arg0);
    }


    @Override
    protected void onPostExecute(List result) {
        showApps(result);
    }

    protected void showApps(List result) {
        adapter.apps = result;
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onProgressUpdate(Integer ... values) {
        onProgressValues(values);
    }

    protected void onProgressValues(Integer ... values) {

    }

    protected List parseApps(String ... urls) {

        List list = new LinkedList();
        // 1000 * 86400 = 86,400,000, which is one day counted in milliseconds, passed as the age
        // for the cached download; only the first URL is used.
        long age = 1000 * 86400;
        Activity activity = (Activity) adapter.activityRef.get();
        CachedDownloader cd = new CachedDownloader(activity);
        String iresult = cd.download(urls[0], age);

        // A null or empty download skips parsing and returns an empty list. A JSON error caught by
        // the outer block, such as a missing "data" array, is logged and also yields the empty
        // list.
        if (iresult!= null && !iresult.equals("")) {
            try {
                AppUtils.logInfo("OtherApps", "beggining parsing");

                JSONObject jObject = AppUtils.parseJson(iresult);
                JSONArray jArray = jObject.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {

                    // Each entry has its own catch, so an entry lacking app, image_url, follow_url
                    // or stats_url is logged and dropped while the rest still load; description is
                    // optional and never drops an entry.
                    try {
                        String name = jArray.getJSONObject(i).getString("app");
                        String imageUrl = jArray.getJSONObject(i).getString("image_url");
                        String followUrl = jArray.getJSONObject(i).getString("follow_url");
                        String statsUrl = jArray.getJSONObject(i).getString("stats_url");
                        String description = jArray.getJSONObject(i).optString("description");

                        // Skips an app when its lower-cased name is a prefix of ownPackage: with
                        // ownPackage "gallery", an entry named "Gal" is dropped and one named
                        // "Music" is kept.
                        if (!adapter.ownPackage.startsWith(name.toLowerCase(Locale.US)))
                            list.add(new OtherAppInfo(name, imageUrl, followUrl, statsUrl, description));

                    } catch (JSONException e) {
                        AppUtils.logError("json","JSON ERROR");
                        AppUtils.logException(e);
                    }
                }

            } catch (JSONException e) {
                AppUtils.logError("OtherApps", "JSONException");
                AppUtils.logException(e);
            }

        }
        return list;
    }


}
