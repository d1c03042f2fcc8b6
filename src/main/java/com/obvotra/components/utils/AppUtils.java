package com.obvotra.components.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obvotra.components.ResourceFlags;
import com.obvotra.components.StringIds;
import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.network.MultipartField;
import com.obvotra.components.network.UrlCallback;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.notifications.GcmNotifications;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * various utils
 *
 */
public class AppUtils {

	public static Uri tempImageUri;
	private static final AtomicInteger idCounter = new AtomicInteger(1);
	
	public AppUtils() {}

	/**
	 * converts the specified file to ppm and returns the size in the array
	 * @param context
	 * @param source
	 * @param dest
	 * @return
	 */
	public static int[] savePpm(Context context, String source, String dest) {
		// Returns {width, height} of the decoded source, or null when either path is null, the
		// source cannot be decoded or the file cannot be written.
		int[] res = null;
		
		if (dest != null && source != null) {
			// Any existing file at dest is deleted first, so a failed write leaves no earlier
			// output behind.
			File f = new File(dest);
	    		f.delete();
	    		res = new int[2];
	    		BitmapFactory.Options o = new BitmapFactory.Options();
	    		o.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// The options built above are not passed here, so the bitmap keeps whatever config the
			// decoder picks; getPixels still yields ARGB ints either way.
			Bitmap bitmap = BitmapFactory.decodeFile(source);
			if (bitmap != null) {
				res[0] = bitmap.getWidth();
				res[1]= bitmap.getHeight();
				Bitmap.Config config = bitmap.getConfig();
				
				AppUtils.logDebug("Utils","bitmap: "+bitmap.toString());
				AppUtils.logDebug("Utils","PPM SIZE: "+res[0]+" "+res[1]);
				AppUtils.logDebug("Utils","Bitmap Config: "+config.toString());
				
				int[] argb = new int[res[0]*res[1]];
				// Stride equals the width, so pixel (x, y) lands at argb[y*width + x], the layout
				// argbToRgb expects.
				bitmap.getPixels(argb, 0, res[0], 0, 0, res[0], res[1]);
				String s = "";
				for (int i=0; i<10; i++) {
					s = s + " " + argb[i];
				}
				AppUtils.logDebug("Utils", "argb: "+s);
				byte[] total = argbToRgb(argb, res[0], res[1]);
				
				// The first pixel is blanked to black before writing; the rest of the image is
				// written unchanged.
				total = clearFirstPixel(total);
				
				if (!writePpmFile(context, dest, total, res[0], res[1])) {
					return null;
				}
	            
	        } else {
	        		res = null;
	        }
		} 
		return res;
	}

	/**
	 * concat two byte arrays
	 * @param first
	 * @param second
	 * @return
	 */
	public static byte[] concatBytes(byte[] first, byte[] second) {
		// Returns null when either array is null, so callers can test one value for failure.
		if (first == null || second == null) {
			return null;
		}
		// Only the first 30 bytes of the second array, or fewer if it is shorter, go into the
		// debug log.
		int length_prints = 30;
		if (second.length <= 30) {
			length_prints = second.length;
		}
		String s = "";
		for (int i=0; i<length_prints; i++) {
			s = s + " " + second[i];
		}
		AppUtils.logDebug("Utils","second_init: "+s);
		
		// copyOf pads with zeros up to the full length, and the arraycopy then fills that tail
		// with the second array.
		byte[] total = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, total, first.length, second.length);
		
		s = "";
		for (int i=0; i<first.length+length_prints; i++) {
			s = s + " " + total[i];
		}
		AppUtils.logDebug("Utils","result_init: "+s);
		
		return total;
	}

	/**
	 * write the ppm file
	 * @param context
	 * @param dest
	 * @param inImg
	 * @param width
	 * @param height
	 * @return
	 */
	public static boolean writePpmFile(
			Context context,
			String dest, 
			byte[] inImg, 
			int width, 
			int height) {
		
		// The pixel data must be exactly 3 bytes per pixel, e.g. 4x2 pixels need 24 bytes; any
		// other length is refused before anything is written.
		if (dest == null || inImg == null || width * height * 3 != inImg.length) {
			return false;
		}
		
		// Binary PPM header: magic "P6", the width and height, then a max channel value of 255,
		// each ended by a newline. The raw RGB bytes must follow directly.
		String dims = "P6\n"+width+" "+height+"\n255\n";
		
		byte[] dca = dims.getBytes();
		
		byte[] total = concatBytes(dca, inImg);

		if (total == null) {
			return false;
		}
		return MediaSaver.writeStreamToFile(context, new ByteArrayInputStream(total), dest);
	}



	/**
	 * clears the first pixel (sets its three RGB bytes to 0)
	 * @param total
	 * @return
	 */
	public static byte[] clearFirstPixel(byte[] total) {
		// Needs at least one full RGB triple; a shorter or null array gives null. The array is
		// changed in place and returned.
		if (total == null || total.length < 3) {
			return null;
		}
		total[0] = 0;
		total[1] = 0;
		total[2] = 0;
		return total;
	}

	/**
	 * convert ARGB pixels to packed RGB bytes for ppm
	 * @param argb
	 * @param width
	 * @param height
	 * @return
	 */
	public static byte[] argbToRgb(int[] argb, int width, int height) {
		// Returns null if there are fewer ints than width*height; any extra ints past that are
		// ignored.
		if (argb == null || width*height > argb.length) {
			return null;
		}
		
		int texturepixelcount = width*height;
		int index = 0;
		byte[] res = new byte[texturepixelcount*3];
		for(int y = 0;y<height;y++)
		{
			for( int x = 0; x < width; x++ )
			{
				// Alpha (the top byte) is dropped. E.g. 0xFF336699 becomes the bytes 0x33, 0x66,
				// 0x99 in R, G, B order.
				int red = (argb[(y*width)+x] & 0x00FF0000) >>> 16;
				int blue = (argb[(y*width)+x] & 0x000000FF);
				int green = (argb[(y*width)+x] & 0x0000FF00) >>> 8;
				res[index] = (byte)red;
				res[index+1] = (byte)green;
				res[index+2] = (byte)blue;
				index+=3;
			} 
		} 
		return res;
	}


	/**
	 * calculate view padding for requested view width and actual thumb size
	 * @param view_width
	 * @param thumb_dp
	 * @return array of left and inter padding
	 */
	public static int[] computePadding(int view_width, int thumb_dp) {
		// Spreads the width left over after fitting whole thumbs. E.g. width 530, thumb 100: 5
		// thumbs, 30 left over, first split gives inter 7 and left 1, and the loop evens this out
		// to left 5, inter 5.
		AppUtils.logDebug("Utils", "leftRealPadding");
		AppUtils.logDebug("Utils", "view_width: " + view_width + ", thumb_dp: " + thumb_dp);
		
		int rest;
		int left_padding;
		int inter_padding;
		
		boolean full_left = true;
		
		// thumb_dp must be non-zero, or this division throws.
		int thumbs_per_screen = view_width/thumb_dp;
		
		// With one thumb or none, there is no gap between thumbs, so the remainder goes to
		// centring; the count is forced to 1 for the loop below.
		if (thumbs_per_screen <= 1) {
			rest = thumbs_per_screen * (view_width % thumb_dp);
			left_padding = rest/2;
			inter_padding = 0;
			thumbs_per_screen = 1;
		} else {
			inter_padding = view_width % thumb_dp / (thumbs_per_screen-1);
			left_padding = (view_width % thumb_dp % (thumbs_per_screen-1))/2;
		}
			
		// Moves space from the gaps to the side margin until the margin is at least as wide as a
		// gap. Each gap given up frees (thumbs-1) units, half of which goes to the margin.
		while(inter_padding>left_padding) {
			inter_padding = inter_padding - 1;
			left_padding = left_padding + (thumbs_per_screen-1)/2;
		
			 // When thumbs-1 is odd, the half is rounded down, so every other step adds back the
			 // lost unit.
			 if (!((thumbs_per_screen-1) % 2 == 0) && full_left) {
				 left_padding++;
				 full_left = false;
			 } else {
				 full_left = true;
			 }
		}
		
		AppUtils.logInfo("Utils", "left_padding: " + left_padding + " inter_padding: " + inter_padding);

		return new int[] {left_padding, inter_padding };
	}

	/**
	 * return normal thumbnail size depending on device
	 * @param context
	 * @return
	 */
	public static int getThumbSize(Context context, SharedPreferences pref, String key) {
		
		// -1 marks no stored value.
		int ready = pref.getInt(key, -1);
		
		// A stored size under 60 is treated as not stored and is replaced with the device default.
		if (ready != -1 && ready < 60) {
			ready = -1;
		}
		
		if (ready == -1) {
			
			SharedPreferences.Editor editor = pref.edit();
			
			// Tablet is tested before phablet, so a device with both flags gets 360.
			if (AppUtils.isTablet(context)) {
				ready = 360;
			} else if (AppUtils.isPhablet(context)) {
				ready = 160;
			} else {
				ready = 100;
			}
			
			editor.putInt(key, ready);
			// commit writes synchronously, so the value is stored before this returns.
			editor.commit();
		}
		
		return ready;
	}

	/**
	 * Calls getSize through reflection and falls back to the older getWidth/getHeight when the
	 * call cannot be made. Fills the given point instead of returning a new one.
	 */
	public static void getDisplaySize(Display display, Point size) {
		try {
			Method mGetSize = Display.class.getMethod("getSize", Class
					.forName("android.graphics.Point"));
			mGetSize.invoke(display, size);
		} catch (Exception e) {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
	}
	
	public static int getDisplayWidth(Display display) {
		Point size = new Point();
		getDisplaySize(display, size);
		return size.x;
	}

	public static int getDisplayHeight(Display display) {
		Point size = new Point();
		getDisplaySize(display, size);
		return size.y;
	}
	
	/**
	 * get if is horizontal
	 * @param context
	 */
	public static boolean isLandscape(Context context) {
		
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		Point size = new Point();
		getDisplaySize(display, size);
		// A square display counts as portrait.
		if (size.x > size.y)
			return true;
		else
			return false;

	}
	
	/**
	 * Parse the given string as a net response and log any error fields it
	 * contains. {@code null} will be returned if it is not a valid JSONObject.
	 */
	public static JSONObject parseJson(String response) {

		// Every error field present is logged, and the object is still returned. Only text that is
		// not a JSON object gives null.
		JSONObject json;
		try {
			// try converting to json
			json = new JSONObject(response);

			// check for errors
			if (json.has("error")) {
				// An "error" entry that is not an object, or lacks "message" or "type", throws and
				// so also ends in null.
				JSONObject error = json.getJSONObject("error");
				AppUtils.logError("parseJSON", error.getString("message") + " "
						+ error.getString("type"));
			}

			if (json.has("error_code") && json.has("error_msg")) {
				AppUtils.logError("parseJSON", json.getString("error_msg") + " "
						+ json.getString("error_code"));
			}

			// When both error_code and error_msg exist, they are logged here and again by the two
			// checks below.
			if (json.has("error_code")) {
				AppUtils.logError("parseJSON", "request failed "
						+ json.getString("error_code"));
			}
			
			if (json.has("error_msg")) {
				AppUtils.logError("parseJSON", json.getString("error_msg"));
			}

			if (json.has("error_reason")) {
				AppUtils.logError("parseJSON", json.getString("error_reason"));
			}
			
		} catch (JSONException e) {
			AppUtils.logError("parseJSON", "ERROR!!!");
			return null;
		}

		return json;

	}
/**
 * checks if the device has an activity that can capture images
 * @param activity
 * @return
 */
	public static boolean canCaptureImage(Context activity) {
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		List<ResolveInfo> list = activity.getPackageManager().
		    queryIntentActivities(capture, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}
/**
 * true when the startup dialogs and checks must not run (the UI exerciser monkey drives the app)
 */
	public static boolean skipStartupChecks() {
		return android.app.ActivityManager.isUserAMonkey();
	}

/**
 * return true if the device manufacturer matches the configured store name
 * @return
 */
	public static boolean isManufacturer() {
		return Build.MANUFACTURER.equals(AppConfig.storeName);
	}

/**
 * gets the obsolete getDefaultDisplay
 * @param activity
 * @return
 */
	public static Display getDefaultDisplay(Activity activity) {
		@SuppressWarnings("deprecation")
		Display display = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display;
	}

/**
 * gets the current language code (zh to cn or zh to zh depending on country)
 * @param context
 * @return
 */
	public static String getLanguageCode(Context context) {
		// Chinese maps to "cn", except Taiwan and Hong Kong, which keep "zh". Every other language
		// code is returned as the locale gives it.
		String code = context.getResources().getConfiguration().locale.getLanguage();

		if (code.equals("zh")) {
			code = "cn";
			if (context.getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("TW") || context.getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("HK")) {
				code = "zh";
			}
		}
		return code;
	}

	/**
	 * sets up the ActionBar and hides the dummy view
	 * @param activity
	 * @param title
	 * @param dummy_view_id
	 */
	@SuppressLint("NewApi")
	public static void setupActionBar(BaseActivity activity, String title, int dummy_view_id) {

		// These two calls run before the null check below, so a missing action bar throws here.
		activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		activity.getSupportActionBar().setDisplayShowHomeEnabled(false);

		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
			// An empty title hides the title area instead of showing a blank title. A null title
			// throws.
			if (title.equals("")) {
				activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
			} else {
				activity.getSupportActionBar().setTitle(title);
			}
			// Id 0 means no dummy view to hide.
			if (dummy_view_id != 0 && activity.findViewById(dummy_view_id) != null)
				activity.findViewById(dummy_view_id).setVisibility(View.GONE);
		}
	}
	
	/**
	 * set up ActionBar for logo selection
	 * @param activity
	 * @param id - the logo id
	 * @param use_home - not used, the home button is always shown
	 */
	@SuppressLint("NewApi")
	public static void setupActionBarLogo(BaseActivity activity, int id, boolean use_home) {
		activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		activity.getSupportActionBar().setLogo(id);
		activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
		activity.getSupportActionBar().setDisplayUseLogoEnabled(true);

	}

	
/**
 * returns a pixel size based on dp size
 * @param context
 * @param dp
 * @return
 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 to round to nearest. E.g. 10 dp at density 1.5 is 15.0, giving 15, and 11 dp
		// gives 16.5 + 0.5, so 17.
		return (int)(dp * density + 0.5f);
	}
	
	
	public static float dpToPxFloat(Context context, int dp) {
		return dp*context.getResources().getDisplayMetrics().density;
	}

/**
 * get path from uri
 * @param context
 * @param uri
 * @return
 */
	public static String getPathFromUri(Context context, Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		return queryDataColumn(context, uri, projection);
	}
	
	public static String getDataPath(Context context, Uri uri) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		return queryDataColumn(context, uri, projection);		
	}
	
	/**
	 * Returns the DATA column of the first row when one exists, else the uri's own path, or null
	 * when the uri is null.
	 */
	private static String queryDataColumn(Context context, Uri uri, String[] projection) {
	    Cursor cursor = null;
	    try {
    		AppUtils.logDebug("Utils", "query cursor from uri path "+uri.getPath());
    		cursor = context.getContentResolver().query(uri, projection, null, null, null);
	    } catch (NullPointerException e) {
	    	AppUtils.logError("Utils","Error obtaining uri " + uri);
	    	if (uri != null) {
	    		AppUtils.logError("Utils","Uri path " + uri.getPath());
	    	}
	    	AppUtils.logException(e);
	    }
    	if (cursor != null) {
    		AppUtils.logError("Utils","cursor " + cursor);
    		int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

    		AppUtils.logError("Utils","column_index " + column_index);
    		if (column_index != -1) {
    			cursor.moveToFirst();
    			
    			AppUtils.logDebug("Utils","uri getpath " + uri.getPath() + " cursor count " + cursor.getCount() + " column index " + column_index);
    			// moveToFirst on an empty cursor leaves no row to read, so the count is checked
    			// before getString.
    			if (cursor.getCount() > 0) {
    				return cursor.getString(column_index);
    		    }
    		 }
    	  }
    	
    	return uri != null ? uri.getPath() : null;
	}
	
/**
 * reads a file to a String
 * @param path
 * @return
 */
	public static String readFileToString (String path) {
		// Returns null when the file cannot be opened or read.
		String res = null;
		File config = new File(path);
		FileInputStream fin;
		try {
			fin = new FileInputStream(config);
			res = readStream(fin);
			fin.close();
		} catch (IOException e) {
			AppUtils.logException(e);
		}
		return res;
	}
	
	/**
	 * reads an InputStream to a String
	 * @param is
	 * @return
	 * @throws IOException
	 */
	private static String readStream(InputStream is) throws IOException {
	    BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder builderResult = new StringBuilder();
	    String tmp;
	    // readLine removes line breaks, so the lines are joined with nothing between them.
	    while((tmp = bufferReader.readLine()) != null)
	        builderResult.append(tmp);
	    bufferReader.close();
	    return builderResult.toString();
	}
	
	
	public static String getStringOrDefault(JSONObject obj, String key, String default_value) {
		String res = default_value;
		try {
			String s = obj.getString(key);
			// A missing key is logged and gives the default; an empty value also gives the
			// default.
			if (s != null && !s.equals("")) {
				res = s;
			}
		} catch (JSONException e) {
			AppUtils.logErrorWithThrowable("Utils", "Error parsing "+obj+" key "+key+" deafult_value "+default_value, e);
		}
		return res;
	}
	
	/**
	 * parse hexadecimal color
	 * @param colorString
	 * @return
	 */
	public static int parseHexColor(String colorString) { 
	    int color = Color.BLACK;

	    AppUtils.logInfo("utils", "Color " + colorString);
	    try { 
	        // The input is expected without its leading "#". Input that cannot be parsed gives
	        // black.
	        color = Color.parseColor("#" + colorString); 
	    } catch (Exception ex) { 
	    	AppUtils.logError("Utils", "color parse failed colorstring=" + colorString); 
	        color = Color.parseColor("#000000"); 
	    }
        
	    
	    return color; 
	}
    
	/**
	 * 
	 * @return if the phablet flag is set in resources
	 */
	public static boolean isPhablet(Context context) {
		return context.getResources().getBoolean(ResourceFlags.isPhablet);
	}

	/**
	 * 
	 * @return if the tablet flag is set in resources
	 */
	public static boolean isTablet(Context context) {
		return context.getResources().getBoolean(ResourceFlags.isTablet);
	}
	
	//logging
	/**
	 * does nothing
	 */
	public static void logNoOp(String tag, String msg) {
		
	}
	
	/**
	 * shows the debug message in verbose mode if showMessage is true
	 */
	public static void logDebugIf(String tag, String msg, boolean showMessage) {
		if (AppConfig.verboseLogging && showMessage) {
			Log.d(tag, msg);
		}
	}
	
	/**
	 * logs info in verbose mode only
	 */
	public static void logInfo (String tag, String msg) {
		if (AppConfig.verboseLogging) {
			Log.i(tag, msg);
		}
	}
	
	/**
	 * shows the error if tag and message are set
	 * @param tag
	 * @param msg
	 */
	public static void logError (String tag, String msg) {
		// Null tag or message is ignored instead of passed to Log.
		if (tag == null || msg == null) {
			return;
		}
		Log.e(tag, msg);
	}
	
	/**
	 * shows the error if tag, message and throwable are set
	 * @param tag
	 * @param msg
	 * @param throwable
	 */
	public static void logErrorWithThrowable (String tag, String msg, Throwable throwable) {
		if (tag == null || msg == null || throwable == null) {
			return;
		}
		Log.e(tag, msg, throwable);
	}
	
	/**
	 * does nothing
	 */
	public static void logNoOpThrowable(String tag, String msg, Throwable throwable) {
		
	}
	
	/**
	 * logs warning in verbose mode only
	 */
	public static void logWarning(String tag, String msg) {
		if (AppConfig.verboseLogging) {
			Log.w(tag, msg);
		}
	}
	
	/**
	 * logs debug in verbose mode only
	 */
	public static void logDebug(String tag, String msg) {
		if (AppConfig.verboseLogging) {
			Log.d(tag, msg);
		}
	}
	
	/**
	 * prints the stack trace of a throwable if set
	 */
	public static void logException(Throwable throwable) {
		if (throwable == null) {
			return;
		}
		throwable.printStackTrace();
	}

	/**
	 * extracts the parameters from the intent url and opens them
	 * @param context
	 * @param intent
	 * @param normal_uri
	 */
	public static void handleOutsideIntent(Context context, Intent intent, String normal_uri, UrlCallback callback) {
		// The data string is URL-decoded before parsing. Without data, nothing is opened.
		String url = Uri.decode(intent.getDataString());
		
		AppUtils.logInfo("FROMOUTSIDE", " url "+url);
		
		if (url != null) {
			
			String parameters = url.substring(url.lastIndexOf('=')+1, url.indexOf('?') == -1 ? url.length() : url.indexOf('?'));
			
			openUrlWithLang(context, normal_uri, parameters, callback);
		}
	}
	

	/**
	 * adds the current language code to the URL and opens it
	 * @param context
	 * @param params
	 */
	@SuppressWarnings("deprecation")
	public static void openUrlWithLang(Context context, String start_url, String params, UrlCallback callback) {
		
		callback.setUrl(start_url+params+"?lang="+getLanguageCode(context));
			
		callback.open();
	}

	public static boolean isViewAction(Intent intent) {
	    final String action = intent.getAction();
	    Set<String> categories = intent.getCategories();
	    return Intent.ACTION_VIEW.equals(action);
	}
	
	public static boolean isImageOrVideoShare(Intent intent) {
	    final String action = intent.getAction();
	    final String type = intent.getType();

	    // Only SEND or EDIT with an image or video MIME type counts; a null type never matches.
	    return (Intent.ACTION_SEND.equals(action) || Intent.ACTION_EDIT.equals(action)) && type != null && (type.startsWith("image/") || type.startsWith("video/"));
	}
	
	public static boolean isNotificationPreferences(Intent intent) {
	    final String action = intent.getAction();
	    Set<String> categories = intent.getCategories();
	    return Intent.ACTION_MAIN.equals(action) && categories != null && categories.contains("android.intent.category.NOTIFICATION_PREFERENCES");
	}

	public static boolean isSearchAction(Intent intent) {
	    final String action = intent.getAction();
		logDebug("Utils", "Action "+action);
	    return "com.google.android.gms.actions.SEARCH_ACTION".equals(action);
	}
	
	/**
	 * returns the static temporary image uri, inserting it in the media store
	 * (external, or else internal) if it is not set yet
	 */
    public static Uri getTempImageUri(Context context) {
    	// The uri is created once and then reused by every caller until setTempImageUri replaces
    	// it.
    	if (tempImageUri == null) {
        final ContentValues values = new ContentValues();
        values.put(Images.Media.TITLE, "tmp_image");
        values.put(Images.Media.DESCRIPTION, "");
        values.put(Images.Media.MIME_TYPE, "image/jpeg");
        // External storage is tried first and internal storage is used only if that insert throws.
        // If both throw, null is returned and the field stays unset.
        try {
        	tempImageUri = context.getContentResolver().insert(
                    Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
			AppUtils.logError("Utils", "Error generating static uri in "+Images.Media.EXTERNAL_CONTENT_URI);
			try {
				tempImageUri = context.getContentResolver().insert(
		                Images.Media.INTERNAL_CONTENT_URI, values);
			} catch (Exception e2) {
				AppUtils.logError("Utils", "Also error generating static uri in "+Images.Media.EXTERNAL_CONTENT_URI);
				return null;
			}
		}
    	}
        return tempImageUri;
    }
    
    public static void setTempImageUri(Uri prev_uri) {
    	AppUtils.tempImageUri = prev_uri;
    }

	public static String copyPicasaImage(Context context, Uri data_uri) {
    	// Only uris from these two providers are copied into the cache. Every other uri gives an
    	// empty string, as does a failed copy, which also shows a toast.
    	if(data_uri.toString().contains("gallery3d.provider/picasa") || data_uri.toString().contains("com.google.android.apps.photos.content")) {
    		String dir = AppUtils.getCacheDirectory(context)+"/content_temp";
    		if (ImageLoader.saveFromStream(context, data_uri, dir)) {
    			return dir;
    		} else {
    			Toast.makeText(context, context.getString(StringIds.picasa_error), Toast.LENGTH_SHORT).show();
    		}
    	}
    	return "";
    }
    
	/**
	 * 
	 * @param path
	 * @return if the file ends in mp4, avi or 3gp extensions
	 */
	public static boolean isVideoFile(String path) {

		if (path != null) {
			// Lower-cased with a fixed locale, so ".MP4" matches on every device language.
			String lowercase_extension = path.toLowerCase(Locale.ENGLISH);

			AppUtils.logDebug("Utils", "lowercase: " + lowercase_extension);

			if (lowercase_extension.endsWith(".mp4")
					|| lowercase_extension.endsWith(".avi")
					|| lowercase_extension.endsWith(".3gp")) {
				return true;
			} else
				return false;
		} else
			return false;
	}
	
	/**
	 * get next available id
	 * Generate a value suitable for use in View.setId(int).
	 * This value will not collide with ID values generated at build time by aapt for R.id.
	 *
	 * @return a generated ID value
	 */
	public static int nextId() {
	    for (;;) {
	        // A compare-and-set retry loop, so threads calling at once never get the same id.
	        final int result = idCounter.get();
	        // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
	        int newValue = result + 1;
	        if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
	        if (idCounter.compareAndSet(result, newValue)) {
	            return result;
	        }
	    }
	}
	

	public static void addInfoParams(Context context, List list) {
		addInfoParams(context, list, false);
	}
	public static void addInfoParams(Context context, List list, boolean aux) {
		// set app info to params
		int version_id = GcmNotifications.getAppVersion(context);
		
		// getAppKey throws for a package with no known display name, since the name is then null.
		list.add(new MultipartField("info[app]", getAppKey(context.getPackageName())));
		list.add(new MultipartField("info[app_version]", Integer.toString(version_id)));
		list.add(new MultipartField("info[platform]", "android"));
		list.add(new MultipartField("info[platform_version]", Integer
				.toString(AppConfig.sdkVersion)));
		list.add(new MultipartField("info[device_token]", GcmNotifications.getDeviceId(context
				.getApplicationContext())));
		list.add(new MultipartField("info[locale]", AppUtils.getLanguageCode(context)));

		// A true aux flag reports the full version whatever the package name is.
		list.add(new MultipartField("info[full]", Boolean.toString(aux || isFullVersion(context.getPackageName()))));
	}
	
	private static boolean isFullVersion(String packageName) {
		return packageName.endsWith("full");
	}

	/**
	 * gets the cache directory for this activity
	 * @param activity
	 * @return
	 */
	public static File getCacheDirectory(Context activity) {
		File dir = null;
		if (activity != null) {
			// External cache is preferred, with the internal cache used when external is
			// unavailable. Returns null only for a null context.
			dir = activity.getExternalCacheDir();
			if (dir==null) {
				dir = activity.getCacheDir();
			}
			if (dir != null && !dir.exists()) {
				if(dir.mkdirs())
					AppUtils.logDebug("Utils","Cache directory created");
			}
		} 
		return dir;
	}

	/**
	 * delete all cache files
	 * @param activity
	 */
	public static void clearCacheDirectory(Activity activity) {
		
		File app_dir = getCacheDirectory(activity);
		
		if (app_dir == null || !app_dir.isDirectory()) {
			return;
		}
		
		AppUtils.logDebug("Utils", "Clear cache directory "+app_dir.getAbsolutePath());
		
		// Only readable plain files at the top level are deleted; subdirectories and their
		// contents stay.
		for (File f : app_dir.listFiles()) {
			if (f.canRead() && !f.isDirectory()) {
				 f.delete();
			}
		}
		
	}

	/**
	 * builds the uri that opens an effect in the given app
	 * @param app_name
	 * @param effect_id
	 * @return
	 */
	public static String buildEffectUri(String app_name, String effect_id) {
		return "com.zentevan."+app_name+"://effid="+effect_id;
	}
	
	/**
	 * lowercase app name for the given package
	 * @param package_name
	 * @return
	 */
	public static String getAppKey(String package_name) {
		// Throws for an unknown package, since the display name is then null.
		return getAppDisplayName(package_name).toLowerCase();
	}

	/**
	 * app name for the given package, or null if unknown
	 * @param package_name
	 * @return
	 */
	public static String getAppDisplayName(String package_name) {
		// Prefixes are tested in order, and the first match wins.
		String display_name = null;
		
		if (package_name.startsWith("com.photomontager")) {
			display_name = "PhotoMontager";
		} else if (package_name.startsWith("com.obvoria")) {
			display_name = "ObvoRia";
		}else if (package_name.startsWith("com.superphoto")) {
			display_name = "SuperPhoto";
		}else if (package_name.startsWith("com.paintle")) {
			display_name = "Paintle";
		}else if (package_name.startsWith("com.obvotra.pixanimator")) {
			display_name = "Pixanimator";
		}else if (package_name.startsWith("com.superbanner")) {
			display_name = "SuperBanner";
		}else if (package_name.startsWith("com.moonlightingio.supervideo")) {
			display_name = "SuperVideo";
		}else if (package_name.startsWith("com.moonlightingio.photomodifier")) {
			display_name = "PhotoModifier";
		}else if (package_name.startsWith("com.moonlightingio.videomodifier")) {
			display_name = "VideoModifier";
		}else if (package_name.startsWith("com.moonlightingio.action")) {
			display_name = "Action";
		}else if (package_name.startsWith("com.moonlightingio.videopaintle")) {
			display_name = "VideoPaintle";
		}
		
		return display_name;
	}

	/**
	 * Parse the given string as a net response, and return it if it is a
	 * JSONObject without error fields. Otherwise a JSONException is thrown.
	 */
	public static JSONObject parseJsonOrThrow(String response) throws JSONException {

		JSONObject json;
		// try converting to json
		json = new JSONObject(response);

		// check for errors
		if (json.has("error")) {
			// Unlike parseJson, the first error field found ends parsing with an exception
			// carrying its text.
			json = json.getJSONObject("error");
			throw new JSONException(json.getString("message") + " "
					+ json.getString("type"));
		}

		if (json.has("error_code") && json.has("error_msg")) {
			// A non-numeric error_code makes parseInt throw NumberFormatException instead of
			// JSONException.
			throw new JSONException(json.getString("error_msg") + " "
					+ Integer.parseInt(json.getString("error_code")));
		}

		if (json.has("error_code")) {
			throw new JSONException("request failed "
					+ Integer.parseInt(json.getString("error_code")));
		}
		
		if (json.has("error_msg")) {
			throw new JSONException(json.getString("error_msg"));
		}

		if (json.has("error_reason")) {
			throw new JSONException(json.getString("error_reason"));
		}
			
		return json;
	}

	/**
	 * Parse the given string as a JSONArray
	 */
	public static JSONArray parseJsonArray(String response) throws JSONException {
		return new JSONArray(response);
	}

	/**
	 * does nothing
	 */
	public static void setVerboseLogging(boolean flag) {
	}

}
