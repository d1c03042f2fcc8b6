/*
 * Keeps a process-wide singleton list of ItemInfo rows, saved as a JSON array under "prefix_table"
 * in default preferences. Creating the instance starts a background PrefixTableLoader, so the
 * constructor returns before any data is read. parseTable turns saved JSON into a new list, and
 * each row goes through addRowIfValid, which drops rows without an existing image, a positive
 * timestamp or a usable prefix pair. save() serializes the current list, and reset() empties it
 * and saves.
 */
package com.obvotra.components.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class PrefixTable {

	private static PrefixTable instance = null;
	Context context;
	/**
	 * Raw list of ItemInfo rows that save() serializes.
	 */
	LinkedList prefixes = null;
	
	private PrefixTable(Context context) {
		this.context = context;
		startLoading();
	}

	/**
	 * Creates the singleton if needed, which also starts the background load, then empties and
	 * saves the table.
	 */
	public static void clearPrefixTable(Context context) {
		getInstance(context).reset();
	}
	
	public static PrefixTable getInstance(Context c) {
        if (instance == null) {
            instance = new PrefixTable(c.getApplicationContext());
        }

        return instance;
    }
	
	private LinkedList newList() {
		return new LinkedList();
	}
	
	private void resetTable() {
		prefixes = newList();
	}
	
	/**
	 * The saved value becomes an empty JSON array at once.
	 */
	public void reset() {
		resetTable();
		save();
	}

	/**
	 * Skips null rows, rows with an empty title and rows whose put fails. Keys: duration as
	 * last_modified, title as image_path, subtitle as prefix, imageUrl as root_url, videoUrl as
	 * hd_prefix, previewUrl as hd_root_url, tag as width, extra as height.
	 */
	private String serialize(LinkedList list) {
		JSONArray json = new JSONArray();
		Iterator<ItemInfo> it = list.iterator();
		while(it.hasNext()) {
			JSONObject jsonobj = new JSONObject();
			ItemInfo i = it.next();
			try {
				if (i != null && !i.title.equals("")) {
					jsonobj.put("last_modified", i.duration);
					jsonobj.put("image_path",i.title);
					jsonobj.put("prefix",i.subtitle);
					jsonobj.put("root_url",i.imageUrl);
					jsonobj.put("hd_prefix",i.videoUrl);
					jsonobj.put("hd_root_url",i.previewUrl);
					jsonobj.put("width",i.tag);
					jsonobj.put("height",i.extra);
					json.put(jsonobj);
				}
			} catch (Exception e) {
				AppUtils.logError("PrefixTable","prefix loading error "+i);
				if (i != null) AppUtils.logError("PrefixTable","prefix image_path "+i.title);
				AppUtils.logException(e);
			} 
		}
		return json.toString();
	}
	
	final void save() {
		String jsonString = serialize(prefixes);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("prefix_table",jsonString);
		AppUtils.logDebug("PrefixTable", "saved!!! "+jsonString);
		editor.commit();
	}
	
	/**
	 * The loader gets this instance and runs on a new unnamed thread.
	 */
	private void startLoading() {
		// load the table in a background thread
		Thread loaderThread = new Thread(new PrefixTableLoader(this));
		loaderThread.start();
	}
	
	/**
	 * Returns a fresh list without assigning prefixes. Unparseable JSON gives an empty list, and
	 * non-object items are skipped.
	 */
	LinkedList parseTable(String json) {
		final LinkedList list = newList();
		JSONArray rows = null;
        try {
		    rows = new JSONArray(json);
		} catch (Exception e) {
			 AppUtils.logError("PrefixTable","Error parsing input row_prefix json");
			 AppUtils.logException(e);
		}
		if (rows != null)
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = null;
				try {
					row = rows.getJSONObject(i);
				} catch (JSONException e) {
					AppUtils.logException(e);
					AppUtils.logError("PrefixTable","Error parsing input row_prefix json");
				}
				if (row != null) {
					// Missing keys read as 0 or the empty string, and addRowIfValid rejects a zero
					// timestamp or an empty image path.
					long last_modified = row.optLong("last_modified");
					String imagePath = row.optString("image_path");
					String prefix = row.optString("prefix");
					String root_url  = row.optString("root_url");
					String hd_prefix = row.optString("hd_prefix");
					String hd_root_url  = row.optString("hd_root_url");
					String width = row.optString("width");
					String height = row.optString("height");
					AppUtils.logDebug("PrefixTable","row found: imagepath "+imagePath+" prefix "+prefix
							+" root_url "+root_url+" hd_prefix "+hd_prefix+" hd_root_url "+hd_root_url
							+" width "+width+" height "+height);

					// only adds rows that have a existing image
					addRowIfValid(list, imagePath, last_modified, root_url,
							prefix, hd_root_url, hd_prefix, width, height);
				}
			}
		return list;
	}

	/**
	 * Kept only if imagePath names an existing file, last_modified is positive and either prefix
	 * with root_url or hd_prefix with hd_root_url are both non-empty; e.g. an empty prefix with a
	 * full hd pair is accepted. parseTable ignores the result.
	 */
	private boolean addRowIfValid(final LinkedList list, String imagePath,
			long last_modified, String root_url, String prefix,
			String hd_root_url, String hd_prefix, String width, String height) {
		boolean added;
		if (!imagePath.equals("") && (new File(imagePath).exists())
				&& (last_modified>0)
				&&( (prefix != null && !prefix.equals("") && root_url != null && !root_url.equals(""))
						|| (hd_prefix != null && !hd_prefix.equals("") && hd_root_url != null && !hd_root_url.equals("")) ) ) {
			final ItemInfo row = new ItemInfo (this, imagePath,last_modified,root_url,prefix,hd_root_url,hd_prefix,width, height);
			// With AppConfig.useStaging the same row object is added 19 more times, 20 references
			// in all.
			if (AppConfig.useStaging) {
				for (int i = 0; i < 19; i++)
					list.add(row);
			}
			list.add(row);
			AppUtils.logDebug("PrefixTable","load prefix "+prefix+" imagepath "+imagePath);
			added = true;
		} else {
			AppUtils.logDebug("PrefixTable","load prefix  "+prefix+" imagepath "+imagePath+" failed miserably!");
			added = false;
		}
		return added;
	}
	
}
