package com.obvotra.components.cache;

import android.content.Context;

import com.obvotra.components.utils.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * File cache for JSON files
 *
 */
public class JsonFileCache {

	private File cacheDir;

	private Context context;

	/**
	 * Single process-wide instance; getInstance is not synchronized, so the first call is expected
	 * to come from one thread.
	 */
	private static JsonFileCache instance = null;

	/**
	 * Get instance
	 */
	public static JsonFileCache getInstance(Context context){

		if (instance == null) {
			instance = new JsonFileCache(context);
		}

		return instance;
	}

	/**
	 * Keeps the application context so the singleton does not hold on to an activity.
	 */
	private JsonFileCache(Context context){
		// Save the version given context
		this.context = context.getApplicationContext();
		// Find the proper cache directory
		cacheDir = new File(AppUtils.getCacheDirectory(this.context).getAbsolutePath() + "/json");

		// Create if necessary
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	/**
	 * Write a file to a cache file using json
	 *
	 * @param cacheFile
	 * 		Location to save
	 * @param json
	 * 		Text in the files
	 * @return True if successful
	 */
	public boolean writeFile(File cacheFile, String json){
		OutputStreamWriter osw = null;
		boolean success = false;
		try {
			try {
				// Uses the platform default charset; readers of these files must decode them with
				// the same charset.
				osw = new OutputStreamWriter(new FileOutputStream(cacheFile));
				osw.write(json);
				success = true;
			} catch (FileNotFoundException fnf) {
				AppUtils.logError("FileCache", "File not found " + cacheFile);
			} catch (IOException e) {
				AppUtils.logError("FileCache", "IO problem writing xml " + cacheFile);
			}
		}finally{
			try {
				// If the stream could not be opened, osw is null here, the close throws, and the
				// method returns false.
				osw.close();
			} catch (Exception e) {
				AppUtils.logError("FileCache", "IO problem closing osw");
				return false;
			}
			if (success)
				AppUtils.logDebug("FileCache", "Cached file " + cacheFile.getAbsolutePath());
		}

		return success;
	}

	/**
	 * Get a cache file corresponding to a URL
	 *
	 * @param url
	 * 		URL to map to the cache
	 * @return A file to save/get from the cache
	 */
	public File getCacheFile(String url){
		// Files are identified by the hash code of the URL
		String filename = String.valueOf(url.hashCode()); 				
		// Names can collide, because different URLs may share a hashCode and would then map to the
		// same file.
		File f = new File(cacheDir, filename);

		AppUtils.logDebug("FileCache", "File " + f.getAbsolutePath());

		return f;
	}

	/**
	 * Clear files within cache directory
	 *
	 * @param c
	 * 		Context
	 */
	public void clearCache(Context c) {
		MemoryUtils.clearDirectory(cacheDir);
	}
}
