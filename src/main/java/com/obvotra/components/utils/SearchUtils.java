package com.obvotra.components.utils;

import android.app.Activity;
import android.content.Context;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.network.UrlCallback;

public class SearchUtils {

	/**
	 * insert md prefix into image path
	 * @param path       the path
	 * @param pos        unused
	 * @param extension  inserted before the first dot of the file name
	 * @return				 the path with prefix
	 */
	public static String insertMdPrefix(String path, int pos, String extension){
		// Adds "md_" to the start of the file name. For example, "a/b/x.png.jpg" becomes
		// "a/b/md_x.png.jpg".
		String preview = path.substring(0, path.lastIndexOf('/') + 1) + "md_" + path.substring(path.lastIndexOf('/') + 1);
		// Inserts the extension before the first dot after the last slash. With extension "_s",
		// "a/b/md_x.png.jpg" becomes "a/b/md_x_s.png.jpg". A path with no dot after the last slash
		// makes indexOf return -1 and substring throw.
		return preview.substring(0, preview.indexOf('.', preview.lastIndexOf('/'))) + extension + preview.substring(preview.indexOf('.', preview.lastIndexOf('/')));
	}

	/**
	 * method to generate the url for an image according to the item type and the appType
	 * @param appType  the type of the app
	 * @param imageUrl the url of the image
	 * @param filename the filename of the image
	 * @param extension the extension of the image
	 * @return   the image path
	 */
	public static String buildSearchImagePath(String appType, String imageUrl, final String filename, String extension, int itemType){
		String result = "";


		if (appType.equals("photomontager")) {
			// Builds a name of the form "effect"+filename+".png.jpg" so the md prefix and
			// extension land in the file name. This also relies on imageUrl ending with a slash.
			AppUtils.logDebug("Search", insertMdPrefix(imageUrl+"effect"+filename+".png.jpg", itemType, extension));
			result = insertMdPrefix(imageUrl+"effect"+filename+".png.jpg", itemType, extension);

		} else {
			// The other app types just join md_, the filename, an optional _itemType, the
			// extension and ".jpg". For example, "u/", "f", superphoto, itemType 2 and "_s" give
			// "u/md_f_2_s.jpg".
			result = imageUrl+"md_"+filename;

			// Superphoto always gets the item type suffix, even when it is negative; supervideo
			// gets it only when the type is zero or more.
			if(appType.equalsIgnoreCase("superphoto")){
				result = result + "_" + itemType;
			}
			else if (appType.equalsIgnoreCase("supervideo")&&itemType>-1)
				result = result + "_" + itemType;


			result = result + extension + ".jpg";

			AppUtils.logDebug("Search", result);
		}

		return result;
	}
	
	public static String buildSearchImagePath(String appType, String imageUrl, final String filename, String extension) {
		// Defaults itemType to 0, so superphoto and supervideo paths get a "_0" suffix.
		return buildSearchImagePath(appType, imageUrl, filename,extension, 0);
	}

	/**
	 * open the app that belongs to an icon
	 * @param resId     the resource id for the icon
	 * @param activity  the activity for which this is present
	 * @param effectId  the effect id
	 */
	public static void launchIcon(int resId, Activity activity, String effectId){
		// With no query or parser, resId 0 only logs an error.
		launchIcon(resId, activity, null, effectId, null);
	}

	/**
	 * open the app that belongs to an icon, or the query when there is no icon
	 * @param resId       the resource id for the icon
	 * @param activity    the activity for which this is present
	 * @param packageName the query
	 * @param effidParser  the effidParser object
	 * @param effectId    the effect id
	 */
	public static void launchIcon(int resId, Activity activity, String packageName, String effectId, UrlCallback effidParser){
		// A null activity makes the whole call do nothing.
		if (activity != null){

			if (resId == DrawableIds.icon_ptl){
				AppActions.shareWithFallback(activity, effectId, "Paintle", "com.paintlefull", "com.paintle", 21);
			}
			else if (resId == DrawableIds.icon_pf){
				AppActions.shareWithFallback(activity, effectId, "ObvoRia", "com.photofacerfull", "com.obvoria", 46);


			}
			else if (resId == DrawableIds.icon_pm){
				AppActions.shareWithFallback(activity, effectId, "PhotoMontager", "com.photomontagerfull", "com.photomontager", 129);

			}
			else if (resId == DrawableIds.icon_px){

				AppActions.shareWithFallback(activity, effectId, "PixAnimator", null, "com.obvotra.pixanimator", 12);


			}	        	
			else if (resId == DrawableIds.icon_sb){

				AppActions.shareWithFallback(activity, effectId, "SuperBanner", "com.superbannerfull", "com.superbanner", 24);


			}   
			else if (resId == DrawableIds.icon_sp){

				AppActions.shareWithFallback(activity, effectId, "SuperPhoto", "com.superphotofull", "com.superphoto", 95);

			}   
			else if (resId == DrawableIds.icon_sv){				

				AppActions.shareWithFallback(activity, effectId, "SuperVideo", null, "com.moonlightingio.supervideo", 1);

			}   
			else if(resId == 0){
				// An icon of 0 means no app matched, so the query is opened as a URL instead; this
				// needs a non-empty query and a parser.
				if (packageName!=null && !packageName.equals("") && effidParser != null)
					AppUtils.openUrlWithLang(activity, packageName, effectId, effidParser); 
				else{
					AppUtils.logError("Search", "query or effidParser is null");
				}
			}
			else{
				AppUtils.logError("Search", "Unknown icon");
			}
		}
		
	}
	
	/**
	 * load the corresponding icon for the app name
	 * @param appName the app name
	 * @return        the corresponding icon
	 */
	public static int iconForAppName(String appName){
		// Returns 0 for unknown names, which launchIcon treats as the open-a-query case.
		int resId = 0;
		if (appName.equals("paintle")){
			AppUtils.logDebug("APP_NAME", appName);
			resId = DrawableIds.icon_ptl;
		}else if (appName.equals("obvoria")){
			AppUtils.logDebug("APP_NAME", appName);
			resId = DrawableIds.icon_pf;
		}
		else if (appName.equals("photomodifier")){
			AppUtils.logDebug("APP_NAME", appName);
			// Photomodifier maps to a generic play drawable, which matches no launchIcon branch,
			// so it reaches the "Unknown icon" log.
			resId = DrawableIds.playandroid;
		}	
		else if (appName.equals("photomontager")){
			AppUtils.logDebug("APP_NAME", appName);
			resId = DrawableIds.icon_pm;
		}	
		else if (appName.equals("pixanimator")){
			AppUtils.logDebug("APP_NAME", appName);
			resId = DrawableIds.icon_px;
		}	        	
		else if (appName.equals("superbanner")){
			AppUtils.logDebug("APP_NAME", appName);
			resId = DrawableIds.icon_sb;
		}   
		else if (appName.equals("superphoto")){
			AppUtils.logDebug("APP_NAME", appName);
			resId = DrawableIds.icon_sp;
		}   
		else if (appName.equals("supervideo")){
			AppUtils.logDebug("APP_NAME", appName);
			resId = DrawableIds.icon_sv;
		}
		else{
			AppUtils.logError("Search", "Unknown App: "+appName);
		}
		
		return resId;
	}
	
	/**
	 * load base folder for a certain app name
	 * @param context backend context
	 * @param appName app name
	 * @return        url
	 */
	public static String getPreviewBaseUrl(Context context, String appName){
		// Unknown names and photomodifier return "" instead of a URL, and a null appName throws.
		String result ="";
		
		if (appName.equals("paintle")){
			AppUtils.logDebug("APP_NAME", appName);
			result =ServerConfig.getCdnUrl(context)+ "/cdn/images/photoscripter_previews/";
		}else if (appName.equals("obvoria")){
			AppUtils.logDebug("APP_NAME", appName);
			result =ServerConfig.getCdnUrl(context)+ "/cdn/images/newfacer_previews/";
		}
		else if (appName.equals("photomodifier")){
			AppUtils.logDebug("APP_NAME", appName);
		}	
		else if (appName.equals("photomontager")){
			AppUtils.logDebug("APP_NAME", appName);
			result =ServerConfig.getCdnUrl(context)+ "/cdn/images/effect_previews/";
		}	
		else if (appName.equals("pixanimator")){
			AppUtils.logDebug("APP_NAME", appName);
			result =ServerConfig.getCdnUrl(context)+ "/cdn/images/pa_previews/";
		}	        	
		else if (appName.equals("superbanner")){
			AppUtils.logDebug("APP_NAME", appName);
			result =ServerConfig.getCdnUrl(context)+ "/cdn/images/photoscripter_previews/";
		}   
		else if (appName.equals("superphoto")){
			AppUtils.logDebug("APP_NAME", appName);
			result =ServerConfig.getCdnUrl(context)+ "/cdn/images/modify_previews/";
		}   
		else if (appName.equals("supervideo")){
			AppUtils.logDebug("APP_NAME", appName);
			result =ServerConfig.getCdnUrl(context)+ "/cdn/images/supervideo_previews/";
		}
		else{
			AppUtils.logError("Search", "Unknown App: "+appName);
		}
		
		return result;
	}
}
