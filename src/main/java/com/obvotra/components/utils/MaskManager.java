/*
 * Keeps up to 100 masks in a process-wide singleton, oldest first, saved as a JSON array under
 * "saved_masks" in default preferences. The constructor loads that array, keeping only entries
 * whose files still exist. addMask replaces any entry for the same image, evicts the oldest at
 * capacity, appends and saves. findMask and selectMask search from the newest end, and selectMask
 * moves a hit to the end. Mask and area files are named "mask"+n and "area"+n in the app cache
 * directory.
 */
package com.obvotra.components.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaskManager {
	
	private Context context;
	private File maskDir;
	/**
	 * Raw list of MaskEntry in insertion order; stays null after load() when nothing was saved,
	 * until getMasks() creates it.
	 */
	List masks = null; // list of the masks
	
	private static MaskManager instance = null;
	
	private MaskManager(Context context) {
		this.context = context;
		load();
	}
	
	/**
	 * The first call builds the singleton from the application context and loads the saved list;
	 * later calls ignore c.
	 */
	public static MaskManager getInstance(Context c) {
        if (instance == null) {
            instance = new MaskManager(c.getApplicationContext());
        }

        return instance;
    }

	
	public List getMasks() {
		if (masks == null) {
			masks = new ArrayList(100);
		}
		return masks;
	}
	
	/**
	 * Scans from the end so the most recent entry for imagePath is returned; null when none
	 * matches.
	 */
	public MaskEntry findMask(String imagePath) {
		masks = getMasks();
		logMasks();
		for (int i = masks.size()-1; i >=0; i--) {
			MaskEntry m = (MaskEntry) masks.get(i); 
			if ( m != null && m.imagePath.equals(imagePath) )
				return m;
		}
		return null;
	}
	
	private void resetMasks() {
		masks = new ArrayList(100);
	}
	
	public void clear() {
		resetMasks();
	}
	
	/**
	 * Null entries and those with an empty imagePath are left out; the four rect values are
	 * written only when minRect is set.
	 */
	private String toJson() {
		JSONArray json = new JSONArray();
		Iterator<MaskEntry> it = masks.iterator();
		while(it.hasNext()) {
			final JSONObject jsonObj = new JSONObject();
			MaskEntry m = it.next();
			try {
				if (m != null && !m.imagePath.equals("")) {
					jsonObj.put("index",m.index);
					jsonObj.put("image_path",m.imagePath);
					jsonObj.put("mask_path",m.maskPath);
					jsonObj.put("area_path",m.areaPath);
					if (m.minRect != null) {
						jsonObj.putOpt("minRectLeft",m.minRect.left);
						jsonObj.putOpt("minRectTop",m.minRect.top);
						jsonObj.putOpt("minRectRight",m.minRect.right);
						jsonObj.putOpt("minRectBottom",m.minRect.bottom);
					}
					json.put(jsonObj);
				}
			} catch (Exception e) {
				AppUtils.logError("Masks","mask loading error "+m);
				if (m != null) AppUtils.logError("Masks","mask image_path "+m.imagePath);
				AppUtils.logException(e);
			} 
		}
		return json.toString();
	}
	
	// removes the mask of imagePath from the list and optionally deletes its files
	public void deleteMask(String imagePath, boolean deleteAssociatedFiles) {
		masks = getMasks();
		for (int i = 0; i< masks.size(); i++) {
			MaskEntry m = (MaskEntry) masks.get(i); 
			if ( m != null && m.imagePath.equals(imagePath) ) {
				AppUtils.logDebug("Masks", "delete mask pos "+i+" index "+m.index+" image "+m.imagePath+" area "+m.areaPath+" mask "+m.maskPath);
				if (deleteAssociatedFiles) {
					AppUtils.logDebug("Masks", "delete mask from fisk");
					deleteMaskFiles(m);
				}
				
				masks.remove(i);
				return;
			}
		}
		save();
	}

	// deletes the mask file and its area file
	private void deleteMaskFiles(MaskEntry m) {
		File file = new File(m.maskPath);
		if (file != null) file.delete();
		file = new File(m.areaPath);
		if (file != null) file.delete();
	}
	
	/**
	 * An existing entry for imagePath is removed first, its files deleted only when the index
	 * changes, since the same index names the same files; e.g. old and new index 3 keep mask3 and
	 * area3, a new index 5 deletes them.
	 */
	public void addMask( int index, String imagePath, String maskPath,
			String areaPath, RectF min ) {
		MaskEntry existing = findMask(imagePath);
		if (existing != null) {
			boolean sameIndex = (index == existing.index);
			AppUtils.logDebug("Masks", "is replacing index "+!sameIndex);
			deleteMask(imagePath, !sameIndex);
			AppUtils.logDebug("Masks","delete mask index "+existing.index+" image "+existing.imagePath+" area "+existing.areaPath+" mask "+existing.maskPath);
		}
		// findMask has already made masks non-null. At 100 entries the oldest is evicted with its
		// files.
		if (masks.size() == 100) removeOldestMask();
		AppUtils.logDebug("Masks", "Utils index "+index+" masks size "+masks.size()+" MASKS_CAPACITY 100");
		// The second call decides the final state: verbose logging stays on only when index is
		// below 100.
		AppUtils.setVerboseLogging(masks.size() < 100);
		AppUtils.setVerboseLogging(index < 100);
		AppUtils.logDebug("Masks", "Add mask index "+index+" image "+imagePath+" area "+maskPath+" mask "+areaPath);

		insertMask(index, imagePath, maskPath, areaPath, min);	
		logMasks();
		save();
	}

	/**
	 * Entry 0 is the oldest because entries are appended; only called at 100 entries, so the list
	 * is not empty.
	 */
	private void removeOldestMask() {
		MaskEntry oldestEntry = (MaskEntry) masks.get(0);
		deleteMask(oldestEntry.imagePath,true);
	}

	private void logMasks() {
		AppUtils.logDebug("Masks", "MASK LIST: ");
		Iterator<MaskEntry> it = masks.iterator();
		int i = 0;
		while(it.hasNext()) {
			MaskEntry m = it.next();
			if (m != null) AppUtils.logDebug("Masks","[Mask "+i+" index "+m.index+" image "+m.imagePath+" area "+m.areaPath+" mask "+m.maskPath+"]");
			else AppUtils.logDebug("Masks","[Mask "+i+" null]");
			i++;
		}
	}
	
	/**
	 * pos becomes the entry's index; the entry is appended at the end whatever pos is.
	 */
	private void insertMask(int pos, String imagePath, String maskPath,
			String areaPath, RectF min) {
		MaskEntry mask = new MaskEntry (this, pos, imagePath, maskPath, areaPath,min);
		masks.add(mask);
	}
	
	/**
	 * Unparseable JSON is logged and yields an empty list, and non-object items are skipped.
	 * this.masks is reset, refilled and returned. An entry is kept when imagePath is non-empty,
	 * the mask file exists and maskPath ends with the decimal index, and areaPath is empty or an
	 * existing file also ending with it; index 4 with ".../mask4" passes, with ".../mask5" it is
	 * dropped.
	 */
	private List parseMasks(String json) {
		JSONArray masks = null;
		try {
		    masks = new JSONArray(json);
		} catch (Exception e) {
			 AppUtils.logError("Masks","Error parsing input masks json");
			 AppUtils.logException(e);
		}
		resetMasks();
		if (masks != null)
			for (int i = 0; i < masks.length(); i++) {
				JSONObject mask = null;
				try {
					mask = masks.getJSONObject(i);
				} catch (JSONException e) {
					AppUtils.logException(e);
					AppUtils.logError("Masks","Error parsing input masks json");
				}
				if (mask != null) {
					int index = mask.optInt("index");
					String imagePath = mask.optString("image_path");
					String maskPath  = mask.optString("mask_path");
					String areaPath = mask.optString("area_path");
					// Missing values default to left 1, top 1, right 0, bottom 0, so an entry
					// saved without minRect comes back as an empty rect rather than null.
					float left = (float) mask.optDouble("minRectLeft",1);
					float top = (float) mask.optDouble("minRectTop",1);
					float right = (float) mask.optDouble("minRectRight",0);
					float bottom = (float) mask.optDouble("minRectBottom",0);
					RectF minRect = new RectF(left,top,right,bottom);

					AppUtils.logDebug("Masks","mask found "+index+" imagepath "+imagePath+" ap "+areaPath+" mp "+maskPath+" r "+minRect.toString());

					// only adds rows that have a existing image
					if (!imagePath.equals("")) {
						AppUtils.logDebug("Masks"," "+(new File(maskPath).exists())+" AND "+maskPath.endsWith(Integer.toString(index)));
						if ((new File(maskPath).exists())&&maskPath.endsWith(Integer.toString(index))) {
							AppUtils.logDebug("Masks"," "+areaPath.equals("")+" OR  "+(new File(areaPath).exists())+" AND "+areaPath.endsWith(Integer.toString(index)));
							if ( areaPath.equals("") 
									|| (new File(areaPath).exists())&&areaPath.endsWith(Integer.toString(index)) ) {
								MaskEntry m = new MaskEntry ( this, index, imagePath, maskPath, areaPath, minRect );
								this.masks.add(m);
								AppUtils.logDebug("Masks","load mask index "+index+" imagepath "+imagePath);
								continue;
							}
						}
					}
					AppUtils.logDebug("Masks","loadmask index "+index+" imagepath "+imagePath+" failed miserably!");
				}
			}
		return this.masks;
	}

	/**
	 * commit() writes synchronously and replaces the whole saved list.
	 */
	private void save() {
		String jsonString = toJson();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("saved_masks",jsonString);
		AppUtils.logDebug("Masks", "saved!!! "+jsonString);
		editor.commit();
	}

	/**
	 * An empty or missing "saved_masks" leaves masks as it was.
	 */
	private void load() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String s = prefs.getString("saved_masks","");
		if (!s.equals("")) {
			masks = parseMasks(s);
		}
		if (masks != null) AppUtils.logDebug("Masks", "loaded!!! "+s+" size now "+masks.size());
	}

	/**
	 * Resolves the "mask-1" file once and reuses it until resetMaskFile() drops the cached value.
	 */
	public File getDefaultMaskFile() {
		if (maskDir == null) maskDir = getFile("mask",-1);
		return maskDir;
	}
	
	public void resetMaskFile() {
		if (maskDir != null) maskDir = null;
	}
	
	public File getMaskFile(int index) {
		return getFile("mask",index);
	}

	public File getAreaFile(int index) {
		return getFile("area",index);
	}

	// retrieve a regular file
	private File getFile(String pre, int nr) {
		String rootPath = AppUtils.getCacheDirectory(context)
				.getAbsolutePath();
		String sufix = pre+nr;
		File extDir = new File(rootPath, "");
		if (extDir != null)
			extDir.mkdirs();

		File file = new File(rootPath, sufix);
		if (!file.exists())
			try {
				file.createNewFile();
			} catch (IOException e) {
				AppUtils.logException(e);
			}

		file = (file.exists() && !file.isDirectory()) ? file : null;
		if (file != null)
			AppUtils.logDebug("Masks", "returning mask file " + file.getAbsolutePath());
		return file;
	}

	/**
	 * Counts mask0, mask1 and so on, stopping at the first gap, so mask0, mask1 and mask3 give 2;
	 * mask-1 is not counted.
	 */
	public int countMaskFiles() {
		int count = 0;
		String rootPath = AppUtils.getCacheDirectory(context)
				.getAbsolutePath();
		String sufix = "mask" + count;
		File extDir = new File(rootPath, "");
		if (extDir != null)
			extDir.mkdirs();

		File file = new File(rootPath, sufix);
		// count the cache files
		while (file.exists()) {
			count++;
			sufix = "mask" + Integer.toString(count);
			file = new File(rootPath, sufix);
		}
		return count;
	}

	/**
	 * Finds the newest entry with this index, removes it from the list without deleting its files
	 * and appends it again, making it the newest; null when no entry has the index.
	 */
	public MaskEntry selectMask (int index) {
		masks = getMasks();
		for (int i = masks.size()-1; i >=0; i--) {
			MaskEntry m = (MaskEntry) masks.get(i); 
			if ( m != null && m.index == index ) {
				deleteMask(m.imagePath, false);
				masks.add(m);
				return m;
			}
		}
		return null;	
	}

}
