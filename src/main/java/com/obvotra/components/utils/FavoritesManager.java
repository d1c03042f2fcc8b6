/*
 * Keeps the user's favorites in default shared preferences under two keys. "favoritesJSON" holds a
 * document whose "data" array has one fetched object per favorite, and "favoritesJSONP" holds a
 * comma-joined id list. getFavoritesArray caches its parsed array in favsCache, and each method
 * that writes favorites then nulls that cache. Adding fetches an item from a server on a new
 * thread, and removing filters both stores. Backup and restore copy the id list to and from a text
 * file on external storage, each started from a confirmation dialog.
 */
package com.obvotra.components.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obvotra.components.StringIds;

public class FavoritesManager {
	
	private static List favsList = null;
	/**
	 * Monitor taken by addFavorite, removeFavorite and getFavoritesJSON; the other readers and
	 * writers in this class run without it.
	 */
	private static Object lock = new Object();
	/**
	 * Parsed "data" array of "favoritesJSON", filled lazily by getFavoritesArray; any code that
	 * writes favorites sets it to null so the next read parses the stored text again.
	 */
	static JSONArray favsCache;
	/**
	 * Set to null together with favsCache after each write.
	 */
	static List favsListCache;
	private static long counter = 0;
	private static int pendingCount = 0;
	
	/**
	 * refresh the favorites list from the stored json,
	 * then start the background task
	 */
	public static void refreshFavorites(Context context, String key, Runnable callback) {
		
		// first refresh favorites from json
		refreshFavoritesFromJSON(context);
		
		// The JSON ids are merged into the stored id list first, so the stored list already holds
		// every favorite in the JSON document when the task is created.
		FavoritesRestoreTask readThreads = new FavoritesRestoreTask(context, key, callback);
		readThreads.execute(new String[0]);
    }
	
	/**
	 * Maps the running package name to the name used for the backup folder and file. Paired
	 * package names map to one name, so those packages share a backup path.
	 */
	static String getAppName(Context context) {
		String appName;
		String packageName = context.getPackageName();
		if (packageName.equals("com.paintle") || packageName.equals("com.paintlefull")){
			appName = "Paintle";
		} 
		else if (packageName.equals("com.obvoria") || packageName.equals("com.photofacerfull")){
			appName = "ObvoRia";
		}
		else if (packageName.equals("com.moonlightingio.photomodifier")){
			appName = "PhotoModifier";
		}
		else if (packageName.equals("com.photomontager") || packageName.equals("com.photomontagerfull")){
			appName = "PhotoMontager";
		}
		else if (packageName.equals("com.obvotra.pixanimator")){
			appName = "Pixanimator";
		}
		else if (packageName.equals("com.superbanner") || packageName.equals("com.superbannerfull")){
			appName = "SuperBanner";
		}
		else if (packageName.equals("com.superphoto") || packageName.equals("com.superphotofull")){
			appName = "SuperPhoto";
		}
		else if (packageName.equals("com.moonlightingio.supervideo")){
			appName = "SuperVideo";
		}
		else {
			// Neither saveFavorites nor restoreFavorites catches this, so for an unlisted package
			// the exception propagates out of them and out of the dialog listeners.
			throw new IllegalStateException("Package name not register");
		}
		return appName;
	}
	
	/**
	 * Returns a directory with the given name at the root of external storage. mkdirs also returns
	 * false when the directory already exists, so the error is logged on every call after the
	 * first and the File is still returned.
	 */
	private static File getFavoritesDir(String name) {
		File scard = Environment.getExternalStorageDirectory();

		AppUtils.logNoOp("Favorites", scard.getAbsolutePath());
		File f = new File(scard, name);
		if (!f.mkdirs()) {
			AppUtils.logError("Favorites", "Directory not created");
		}
		return f;
	}
	
	/**
	 * Backup and restore touch the file only when external storage reports the mounted, read-write
	 * state.
	 */
	private static boolean isStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	
	static void saveFavorites(final Activity activity, String key, Runnable callback) {
		AppUtils.logNoOp("Favorites", "saveFavorites");
		// refreshFavorites merges the JSON ids into the stored list synchronously before starting
		// its task, so the list read next already includes them.
		refreshFavorites(activity, key, callback);
		// getFavoritesList keeps only distinct integer ids, so the file holds text such as
		// "12,40,7".
		String sFavs = listToString(getFavoritesList(activity));

		if (isStorageMounted()) {
			try {
		        
		        File f = getFavoritesDir(getAppName(activity));
		        AppUtils.logNoOp("Favorites", f.toString());
		        // The path is <external root>/<name>/favs_<name>.txt, which is the same path that
		        // restoreFavorites reads and that the click listeners show in their toasts.
		        File outFile = new File(f + "/favs_"+getAppName(activity)+".txt");
		        FileOutputStream out = new FileOutputStream(outFile);

		        out.write(sFavs.getBytes());
		        out.close();
			} catch (IOException e) {
				AppUtils.logException(e);
			}

		} else {
			showErrorToast(activity);
		}
	}
	
	/**
	 * The context is cast to Activity, so callers must pass an Activity; runOnUiThread lets this
	 * be called from a worker thread.
	 */
	static void showErrorToast(Context context) {
		ErrorToastTask errorTask = new ErrorToastTask(context);
		((Activity) context).runOnUiThread(errorTask);
	}
	
	public static int restoreFavorites(final Activity activity, String key, Runnable callback) {
		AppUtils.logNoOp("Favorites", "restoreFavorites");
		String sFavs;
		
		LinkedList result = null;

		if (isStorageMounted()) {
			File f = getFavoritesDir(getAppName(activity));
			AppUtils.logNoOp("Favorites", f.toString());
			// If the read yields null, parseFavoritesList catches the NullPointerException and
			// returns an empty list, which is then stored as an empty id list.
			sFavs = AppUtils.readFileToString(f + "/favs_"+getAppName(activity)+".txt");
			result = parseFavoritesList(sFavs);
		} else {
			showErrorToast(activity);
		}
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(activity.getApplicationContext());

		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			// Only the id list is replaced and "favoritesJSON" is kept. The refresh below merges
			// the JSON ids back in, so restored ids are added to the existing favorites rather
			// than replacing them.
			if (editor != null && result != null) {
				editor.putString("favoritesJSONP", listToString(result));
				AppUtils.logNoOp("Favorites", listToString(result));
				editor.commit();
				favsCache = null;
				favsListCache = null;
				refreshFavorites(activity, key, callback);
			}
		}
		// Returns the number of distinct integer ids in the file, or 0 when storage isn't mounted;
		// for example, the file "5, 5,x,9" yields "5" and "9", giving 2.
		return result != null ? result.size() : 0;
	}
	
	public static void refreshFavoritesFromJSON(Context context) {
		
		AppUtils.logNoOp("Favorites", "refreshFavoritesFromJSON");
		final Context applicationContext = context.getApplicationContext();
		SharedPreferences pref = 
				PreferenceManager.getDefaultSharedPreferences(applicationContext);
		// This is the cached array when one exists, and pList is a fresh parse of the stored id
		// list.
		JSONArray JSONList = getFavoritesArray(context);
		LinkedList pList = getFavoritesList(context);
		AppUtils.logNoOp("Favorites", "!"+JSONList+"!");

		//now add all ids in the json
		if (JSONList != null){
			for (int i=0; i<JSONList.length(); i++){
                try {
					String id = JSONList.getJSONObject(i).getString("effid");
					// isFavoriteInList checks the stored list rather than pList, so an id repeated
					// in the JSON array can be appended twice; the duplicate and any non-integer
					// id are dropped the next time the list is parsed.
					if (!id.equals("") && id != null && !isFavoriteInList(id, context
					)){
                            pList.add(id);
					 }
                } catch (JSONException e) {
                      AppUtils.logError("Favorites", "error parsing json array");
                      AppUtils.logException(e);
                }
			}
		
			// The list is written back whenever the array exists, even when no id was added.
			if (pref != null) {
				SharedPreferences.Editor editor = pref.edit();
				if (editor != null && pList!=null) {
					editor.putString("favoritesJSONP", listToString(pList));
					AppUtils.logNoOp("Favorites", listToString(pList));
					editor.commit();
					favsCache = null;
					favsListCache = null;
				}
			}
		}
	}
	
	/**
	 * Removes both favorites keys but leaves "favs_count". The refresh that follows then finds the
	 * default empty "data" array and stores an empty id list.
	 */
	static void clearFavorites(Context context, String key, Runnable callback) {
		AppUtils.logNoOp("Favorites", "clearFavorites");

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor edit = pref.edit();
		edit.remove("favoritesJSON");
		edit.remove("favoritesJSONP");
		edit.commit();
		favsCache = null;
		favsListCache = null;
		refreshFavorites(context, key, callback);
	}
	
	/**
	 * Linear scan over a freshly parsed copy of the stored id list; each call reads and parses
	 * preferences again.
	 */
	private static boolean isFavoriteInList(String id, Context context) {
		AppUtils.logNoOp("Favorites", "isFavoriteParalel");
		LinkedList pList = getFavoritesList(context);
		for (int i=0; i<pList.size(); i++){
			try{
				String favID = (String) pList.get(i);
		    	if (id.equals(favID)){
		    		return(true);
		    	}
			} catch(Exception e){
				AppUtils.logError("Favorites", "error parsing ArrayList<String> array " + pList);
				AppUtils.logException(e);
			}
		}
		return(false);
	}
	
	/**
	 * Membership is decided by "effid" in the cached JSON array, so an id present only in the
	 * comma list counts as not a favorite.
	 */
	public static boolean isFavorite(String id, Context context) {
		JSONArray JSONList = getFavoritesArray(context);
		for (int i=0; i<JSONList.length(); i++){
			try{
		        String favID = JSONList.getJSONObject(i).getString("effid");
		    	if (id.equals(favID)){
		    		long l = System.nanoTime();
		    		return(true);
		    	}
			} catch(Exception e){
				AppUtils.logError("Favorites", "error parsing json array " + JSONList);
				AppUtils.logException(e);
			}
		}
		return(false);
	}
	
	/**
	 * join the elements of the list into a String separated by commas
	 */
	static String listToString(LinkedList list) {
		
		AppUtils.logNoOp("Favorites", "ArrayList_toString");
		String s = "";
		if (list.size() == 0)
			AppUtils.logNoOp("Favorites", "size 0");
		else
			AppUtils.logNoOp("Favorites", "size > ");
		String separator = ",";
		//take the first part of the string
		if (list.size()>0){ 
			String id = (String) list.get(0);
			s = id;
		}
		for(int i=1; i<list.size(); i++){
			//take a part of the string
			String id = (String) list.get(i);
			s = s +separator+ id;
		}
		return s;
	}
	
	/**
	 * transform a string of id's separated by comma into a list,
	 * keeping only numeric ids without duplicates
	 */
	private static LinkedList parseFavoritesList(String s) {
		try{
			AppUtils.logNoOp("Favorites", "ArrayList_parser");
			// A null s throws NullPointerException here, which is caught at the bottom to return
			// an empty list. "".split(",") gives a single empty element, which the check below
			// skips.
			LinkedList favs = new LinkedList<String>(Arrays.asList(s.split(",")));
			LinkedList response = new LinkedList<String>();
			AppUtils.logNoOp("Favorites", "!"+listToString(favs)+"!");
			try {
	            for (String item: (LinkedList<String>) favs){
	            	if(!item.equals("")){
	            		 try {
	            			String id = item.trim();
	            			// parseInt only validates the id; the trimmed string is what gets
	            			// stored, so "007" stays "007" and is distinct from "7". Values
	            			// outside the int range, such as "3000000000", throw
	            			// NumberFormatException and are dropped.
	            			Integer i = Integer.parseInt(id);
	            			// contains keeps the first occurrence and preserves the original
	            			// order.
	            			if(!response.contains(id)){
	            				response.add(id);
	            			}
			            } catch (NumberFormatException e) {
			                AppUtils.logError("Favorites", "NOT INT");
							AppUtils.logException(e);
			            }
	            	}
	            }
	      } catch (Exception e) {
	            AppUtils.logException(e);
	      }
	       if (favs.size() == 0){
	    	   LinkedList l = new LinkedList<String>();
	    	   return l;
	       } else {
	       	   return response; 
	       }
		}catch (NullPointerException e){
        	AppUtils.logException(e);
        	LinkedList l = new LinkedList<String>();
 	   		return l;
        }
	}
	
	/**
	 * return the String with separated ids converted into a list
	 */
	static LinkedList getFavoritesList(Context context) {
		AppUtils.logNoOp("Favorites", "getFavsDictParalel");
		final Context applicationContext = context.getApplicationContext();
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(applicationContext);
		
        // A missing key gives "", which parses to an empty list. The returned list is a new copy,
        // so changes to it reach preferences only when written back with listToString.
        String theJSONP = pref.getString("favoritesJSONP", "");
        return parseFavoritesList(theJSONP);
	}
	
	/**
	 * add this favorite to the favorites in the shared preferences,
	 * fetching its data in a background thread
	 */
	public static void addFavorite(String id, Activity activity, String server, Runnable callback) {
		// The membership check and the snapshots of both stores happen under the lock; the fetch
		// and the write-back run later on the new thread, after the lock is released.
		synchronized (lock) {
			AppUtils.logNoOp("Favorites", "addFavorite");
			// If the id is already in the JSON array, nothing is fetched, no event is sent and the
			// callback isn't run.
			if (isFavorite(id, activity))
				return;
	
			// Fresh parses of both stores; the task appends to them and writes them back whole.
			JSONObject favs = getFavoritesDict(activity);
			LinkedList favsList = getFavoritesList(activity);
			// The analytics event is sent before the fetch starts, so it is recorded even if
			// fetching later fails.
			GoogleAnalyticsHelper.sendEvent("item", "favorite", id);
			
			AddFavoriteTask addFav= new AddFavoriteTask(id, activity, server, favs, favsList, callback);
			(new Thread(addFav)).start();
		}
	}

	public static int getFavoritesCount(Context context) {
		// Counts entries in the JSON array, not the id list; the second call normally returns the
		// array cached by the first.
		if (getFavoritesArray(context)!= null)
			return getFavoritesArray(context).length();
		else
			return 0;
		
	}

	
	public static boolean isFavoritesEmpty(Context context) {
		AppUtils.logNoOp("Favorites", "isEmptyFavs: " + (getFavoritesCount(context) == 0));
		return getFavoritesCount(context) == 0;
	}


	/**
	 * remove a favorite with a determined id from the shared preferences 
	 */
	public static void removeFavorite(String id, Context context) {
		synchronized (lock) {
		
			AppUtils.logNoOp("Favorites", "rmFavorite");
			JSONArray JSONList = getFavoritesArray(context);
			JSONArray companies = new JSONArray();
			final Context applicationContext = context.getApplicationContext();
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			
			LinkedList list = getFavoritesList(context);
	        try {
				// LinkedList.remove(Object) drops only the first matching element and does nothing
				// when the id is absent.
				list.remove(id);
			} catch (Exception e) {
				AppUtils.logError("Favorites", "error parsing json array");
				AppUtils.logException(e);
			}
			
			JSONObject JSONdoc = null;
			// Copies every object whose "effid" differs from id; for example, effids 4, 9, 4 with
			// id "4" leave only the object with 9.
			for (int i=0; i<JSONList.length(); i++){
				  try {
					if (JSONList.getJSONObject(i)!= null && 
							!id.equals(JSONList.getJSONObject(i).getString("effid"))) {
						companies.put(JSONList.getJSONObject(i));
					}
					// JSONdoc stays null only when the array is empty or no entry could be read,
					// and in that case nothing is written below.
					JSONdoc = new JSONObject();
		  			JSONdoc.put("data", companies);
				  } catch (JSONException e) {
					AppUtils.logError("Favorites", "error parsing json array");
                	AppUtils.logException(e);
			      }
			}
			
			if (pref != null) {
				SharedPreferences.Editor editor = pref.edit();
				if (editor != null && JSONdoc!=null) {
					editor.putString("favoritesJSON", JSONdoc.toString());
					editor.putString("favoritesJSONP", listToString(list));
					// favs_count follows the id list size, which can differ from the JSON array
					// length that getFavoritesCount reports.
					editor.putInt("favs_count",list.size());
					AppUtils.logNoOp("Favorites", listToString(list));
					editor.commit();
					favsCache = null;
					favsListCache = null;
				}
			}
			
		}
	}

	/**
	 * get the favorites saved in the shared preferences in String format
	 */
	public static String getFavoritesJSON(Context context) {
		AppUtils.logNoOp("Favorites", "getFavoritesJSON");
		synchronized (lock) {
			final Context applicationContext = context.getApplicationContext();
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(applicationContext);
			// The default is an empty "data" array, the same default used by getFavoritesArray and
			// getFavoritesDict.
			String json = pref.getString("favoritesJSON", "{ \"data\":[ ] }");
			return json;
		}
	}

	/**
	 * get the favorites saved in the shared preferences in JSONArray format
	 */
	public static JSONArray getFavoritesArray(Context context) {
		AppUtils.logNoOp("Favorites", "getFavsArray");

		//check if we have favs cache, if not, try to reload it from shared prefs
		if (favsCache != null) {
			AppUtils.logNoOp("Favorites", "cache favArray");
			// The cached array itself is returned, so all callers share one instance until a
			// writer sets favsCache to null.
			return favsCache;
		}
		
		if (context != null && context.getApplicationContext() != null) {
			final Context applicationContext = context.getApplicationContext();
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
			String data = pref.getString("favoritesJSON", "{ \"data\":[ ] }");

			AppUtils.logNoOp("Favorites", "favs: " + data);

			JSONObject JSONdoc = AppUtils.parseJson(data);
			try {
				// A stored document without a "data" array throws JSONException; null is returned
				// and nothing is cached, so the next call tries the parse again.
				JSONArray result = JSONdoc.getJSONArray("data");
				favsCache = result;
				return result;
			} catch (JSONException e) {
				AppUtils.logError("Favorites", "Error in getting JSON " + data.toString());
				AppUtils.logException(e);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * get the favorites saved in the shared preferences in JSONObject format
	 */
	public static JSONObject getFavoritesDict(Context context) {
		AppUtils.logNoOp("Favorites", "getFavsDict");
		final Context applicationContext = context.getApplicationContext();
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(applicationContext);
        String theJSON = pref.getString("favoritesJSON", "{ \"data\":[ ] }");
        // Unlike getFavoritesArray, this always parses the stored text again, so the caller gets
        // its own object and can change it without affecting favsCache.
        return AppUtils.parseJson(theJSON);
	}

	/**
	 * get the JSONObject of an effect from its id  
	 */
	static JSONObject fetchFavoriteJSON(String id, Context context, String server) {
		AppUtils.logNoOp("Favorites", "fav_getJSON");

		AppUtils.logInfo("Favorites", "query " + server + id + "?lang=" + AppUtils
				.getLanguageCode(context));

		// The parts are concatenated directly, so server must end with its separator; for example,
		// server "S/", id "42" and language "en" give "S/42?lang=en".
		String urlString = server + id + "?lang="
				+ AppUtils.getLanguageCode(context);
		BufferedReader r = null;
		InputStream c = null;

		try {
			URL url;
			url = new URL(urlString);
			// Any failure here, including the cast when getContent returns something other than a
			// stream, is logged and leaves r null, so an empty string is parsed below.
			c = (InputStream) url.getContent();
			r = new BufferedReader(new InputStreamReader(c));
		} catch (Exception e) {
			AppUtils.logError("Favorites", "Error getting xml for fav id " + id);
			AppUtils.logException(e);
		}

		String json = "";

		// now get the json from the data
		if (r != null) {
			StringBuilder reason = new StringBuilder();

			String line = null;
			try {
				// Lines are joined without newlines, which keeps the JSON text intact.
				while ((line = r.readLine()) != null) {
					reason.append(line);
				}
			} catch (IOException e) {
				AppUtils.logError("Favorites", "Error in reading xml from fav id " + id);
			} finally {
				try {
					r.close();
				} catch (IOException e) {
					AppUtils.logError("Favorites", "Error in closing r");
				}
			}

			json = reason.toString();

		}
		return parseFavoriteObject(json);
	}

	public static JSONObject parseFavoriteObject(String json) {
		AppUtils.logNoOp("Favorites", "getJSONObject");
		AppUtils.logError("Favorites", " json "+ json);
		JSONObject JSONdoc = AppUtils.parseJson(json);
		try {
			JSONArray result = JSONdoc.getJSONArray("data");
			// Expects {"data":[{...}]} and returns only the element at index 0; an empty array
			// makes get(0) throw JSONException, which is caught and gives null.
			return (JSONObject) result.get(0);
		} catch (JSONException e) {
			AppUtils.logError("Favorites", "Error in getting JSON " + json.toString());
			AppUtils.logException(e);
			return null;
		} catch (NullPointerException e) {
			AppUtils.logError("Favorites", "Null pointer " + json.toString());
			AppUtils.logException(e);
			return null;
		}
	}

	/**
	 * show the dialog to restore the favorites from a file in SDcard 
	 */
	@SuppressLint("NewApi")
	public static void showRestoreDialog(Activity act, String key, Runnable callback, SwipeRefreshLayout swipeRefreshLayout,
			int theme) {
		AppUtils.logNoOp("Favorites", "RestoreFavs_showDialogSure");

		AlertDialog.Builder builder;
		// The themed constructor is used only when a nonzero theme is passed and sdkVersion is at
		// least 21; otherwise the dialog uses the activity's default theme.
		if (theme!=0 && AppConfig.sdkVersion >= 21){
			builder = new AlertDialog.Builder(act, theme);
		} else {
			builder = new AlertDialog.Builder(act);
		}
	            
	    // setCancelable(false) stops the back key from dismissing the dialog, so the user must
	    // choose OK or cancel.
	    builder.setIcon(android.R.drawable.ic_dialog_alert)
		    .setTitle(act.getString(StringIds.restore_favorites))
		    .setCancelable(false)
		    .setMessage(act.getString(StringIds.favorites_restored_dialog))
		    .setPositiveButton(StringIds.ok, new RestoreClickListener(swipeRefreshLayout, act, key, callback))
		    .setNegativeButton(act.getString(StringIds.cancel), new RestoreCancelListener())
		    .show();
	}

	/**
	 * show the dialog to save the favorites in a file in SDcard 
	 */
	@SuppressLint("NewApi")
	public static void showSaveDialog(Activity act, String key, Runnable callback, SwipeRefreshLayout swipeRefreshLayout,
			int theme) {
		AppUtils.logNoOp("Favorites", "SaveFavs_showDialogSure");
		AlertDialog.Builder builder;
		// Theme choice follows the same rule as in showRestoreDialog.
		if (theme!=0 && AppConfig.sdkVersion >= 21){
			builder = new AlertDialog.Builder(act, theme);
		} else {
			builder = new AlertDialog.Builder(act);
		}
	            
	    builder.setIcon(android.R.drawable.ic_dialog_alert)
		    .setTitle(act.getString(StringIds.backup_favorites))
		    .setCancelable(false)
		    .setMessage(act.getString(StringIds.favorites_backup_dialog))
		    .setPositiveButton(StringIds.ok, new SaveClickListener(swipeRefreshLayout, act, key, callback))
		    .setNegativeButton(act.getString(StringIds.cancel), new SaveCancelListener());
		
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * show the dialog to clear the favorites from the shared preferences 
	 */
	@SuppressLint("NewApi")
	public static void showClearDialog(Activity act, String key, Runnable callback, int theme) {
		AppUtils.logNoOp("Favorites", "clearFavs_showDialogSure");

		AlertDialog.Builder builder;
		// Theme choice follows the same rule as in showRestoreDialog.
		if (theme!=0 && AppConfig.sdkVersion >= 21){
			builder = new AlertDialog.Builder(act, theme);
		} else {
			builder = new AlertDialog.Builder(act);
		}
	            
	    builder.setIcon(android.R.drawable.ic_dialog_alert)
		    .setTitle(act.getString(StringIds.clear_favorites))
		    .setCancelable(false)
		    .setMessage(act.getString(StringIds.sure_confirm))
		    .setPositiveButton(StringIds.ok, new ClearClickListener(act, key, callback))
		    .setNegativeButton(act.getString(StringIds.cancel), new ClearCancelListener())
		    .show();
	}
	
}
