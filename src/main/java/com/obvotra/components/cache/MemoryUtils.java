/*
 * Provides static helpers for memory and disk housekeeping: unbinding drawables from a view tree,
 * logging heap and process memory figures, and keeping the on-disk cache in check.
 * trimCacheIfNeeded sums the sizes of two cache directories with directorySize, reads the free
 * space on the external cache's volume, and empties the AppUtils cache directory with
 * clearDirectory when a size or space limit is crossed. clearDirectory is package-visible and is
 * also what JsonFileCache.clearCache uses. logMemoryStats does nothing unless
 * AppConfig.debugMemory is set, and it formats byte counts through the two formatMegabytes
 * overloads.
 */
package com.obvotra.components.cache;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.io.File;

/**
 * This class contains various methods for freeing, managing and clearing up memory
 * 
 */
public class MemoryUtils {

	/**
	 * Unbind drawables of a view hierarchy
	 * 
	 * @param view
	 * 		Root view
	 */
	public static void unbindDrawables(View view) {
		// Clearing the callback stops the background drawable from holding a reference back to
		// this view.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// Children are unbound before removeAllViews detaches them. AdapterView is excluded
		// because its removeAllViews throws UnsupportedOperationException, and its children belong
		// to its adapter.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			// A NullPointerException from removeAllViews is logged and swallowed, so the recursion
			// carries on for the rest of the tree.
			try {
				((ViewGroup) view).removeAllViews();
			} catch (NullPointerException e) {
				AppUtils.logError("memutils", "error null pointer unbind drawables");
			} 
		}
	}

	/**
	 * Log various statistics into logcat
	 * 
	 * @param c
	 * 		Context
	 */
	public static void logMemoryStats(Context c) {
		// The flag gates the whole method, so when it is off no Debug or ActivityManager queries
		// run.
		if (AppConfig.debugMemory) {
			String text = "";

			text += "\nLoadedClassCount=" + Debug.getLoadedClassCount();
			text += "\nGlobalAllocSize=" + formatMegabytes(Debug.getGlobalAllocSize());
			text += "\nGlobalFreedSize=" + formatMegabytes(Debug.getGlobalFreedSize());
			text += "\nGlobalExternalAllocSize=" + formatMegabytes(Debug.getGlobalExternalAllocSize());
			text += "\nGlobalExternalFreedSize=" + formatMegabytes(Debug.getGlobalExternalFreedSize());

			text += "\nNativeHeapSize=" + formatMegabytes(Debug.getNativeHeapSize());
			text += "\nNativeHeapFree=" + formatMegabytes(Debug.getNativeHeapFreeSize());
			text += "\nNativeHeapAllocSize=" + formatMegabytes(Debug.getNativeHeapAllocatedSize());

			text += "\nThreadAllocSize=" + formatMegabytes(Debug.getThreadAllocSize());

			// These three Runtime values describe the Java heap of this process, not device
			// memory.
			text += "\ntotalMemory()=" + formatMegabytes(Runtime.getRuntime().totalMemory());
			text += "\nmaxMemory()=" + formatMegabytes(Runtime.getRuntime().maxMemory());
			text += "\nfreeMemory()=" + formatMegabytes(Runtime.getRuntime().freeMemory());			

			// ActivityManager.MemoryInfo reports system-wide figures: available memory, the
			// low-memory threshold, and whether the system considers itself low on memory.
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			ActivityManager sysMan = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
			sysMan.getMemoryInfo(mi);

			text += "\napp.mi.availMem=" + formatMegabytes(mi.availMem);
			text += "\napp.mi.threshold=" + formatMegabytes(mi.threshold);
			text += "\napp.mi.lowMemory=" + mi.lowMemory;

			// Stats on memory allocation of this process
			android.os.Debug.MemoryInfo dbgmi = new android.os.Debug.MemoryInfo();
			android.os.Debug.getMemoryInfo(dbgmi);

			// Debug.MemoryInfo fields are in kilobytes and are logged raw, without
			// formatMegabytes, unlike the byte counts above.
			text += "\ndbg.mi.dalvikPrivateDirty=" + dbgmi.dalvikPrivateDirty;
			text += "\ndbg.mi.dalvikPss=" + dbgmi.dalvikPss;
			text += "\ndbg.mi.dalvikSharedDirty=" + dbgmi.dalvikSharedDirty;

			text += "\ndbg.mi.nativePrivateDirty=" + dbgmi.nativePrivateDirty;
			text += "\ndbg.mi.nativePss=" + dbgmi.nativePss;
			text += "\ndbg.mi.nativeSharedDirty=" + dbgmi.nativeSharedDirty;

			text += "\ndbg.mi.otherPrivateDirty=" + dbgmi.otherPrivateDirty;
			text += "\ndbg.mi.otherPss=" + dbgmi.otherPss;
			text += "\ndbg.mi.otherSharedDirty=" + dbgmi.otherSharedDirty;

			// The header is prepended last, so the log starts with it and each statistic follows
			// on its own line, since every entry begins with a newline.
			text = "--------------    Memory Stats:    --------------" + text;

			AppUtils.logDebugIf("MemUtils", text, AppConfig.debugMemory);
		}
	}

	/**
	 * Convert a number in bytes into human-readable megabytes
	 * 
	 * @param num
	 * 		Number to convert
	 * @return Human-readable megabytes equivalent
	 */
	private static String formatMegabytes(long num) {
		// Float division gives fractional megabytes. For example, 5242880 bytes becomes "5.0MB".
		return num/(1024f*1024f)+"MB";
	}

	/**
	 * Convert a number in bytes into human-readable megabytes
	 * 
	 * @param num
	 * 		Number to convert
	 * @return Human-readable megabytes equivalent
	 */
	private static String formatMegabytes(int num) {
		// The int overload is chosen for Debug getters that return int; its result matches the
		// long version.
		return num/(1024f*1024f)+"MB";
    }

    /**
     * Resize cache if necessary
     *
     * @param context
     * 		Context
     */
    @SuppressLint("NewApi")
	public static void trimCacheIfNeeded(Context context) {
		// Find the proper cache directory
		File externalCacheDir = AppUtils.getCacheDirectory(context);
		// Two directories are measured: the general cache directory from AppUtils and the image
		// loader's disk cache.
		File internalCacheDir = ImageLoader.getDiskCacheDir(context);
		// Find files to compute total size
		if (externalCacheDir != null && externalCacheDir.exists() && externalCacheDir.isDirectory() && externalCacheDir.canRead() &&
					internalCacheDir != null && internalCacheDir.exists() && internalCacheDir.isDirectory() && internalCacheDir.canRead()) {
            // Sizes are only computed when both directories exist, are directories and are
            // readable; otherwise the else branch logs an error and nothing is cleared.
            long externalSizeBytes = directorySize(externalCacheDir);
            long internalSizeBytes = directorySize(internalCacheDir);

			long sizeBytes = externalSizeBytes + internalSizeBytes;

			AppUtils.logInfo("MemUtils", "Cache size total " + formatMegabytes(sizeBytes) +
					" = internal " + formatMegabytes(internalSizeBytes) + " + external " +
					formatMegabytes(externalSizeBytes));

			// StatFs throws IllegalArgumentException for a path it cannot stat. The catch below
			// logs it, and the 400 MB check after the try block still runs.
			try {
				StatFs stat = new StatFs(externalCacheDir.getAbsolutePath());
				long bytesAvailable;
				// Free space is read one of three ways by API level: getAvailableBytes from API
				// 18, File.getFreeSpace from API 9, and block size times available blocks before
				// that.
				if (AppConfig.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					bytesAvailable = stat.getAvailableBytes();
					AppUtils.logDebug("MemUtils", "Available space " + bytesAvailable);
				}
				else
					if (AppConfig.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
						bytesAvailable = externalCacheDir.getFreeSpace();
						AppUtils.logDebug("MemUtils", "Available space: " + bytesAvailable +
                                " with getFreeSpace");
					}
				else{
					// Both operands are long, so the product does not overflow int on large
					// volumes.
					long blockSize = stat.getBlockSize();
					long availableBlocks = stat.getAvailableBlocks();
					bytesAvailable = blockSize * availableBlocks;
					AppUtils.logDebug("MemUtils", "Available space: " + bytesAvailable +
                            " with getFreeSpace");
				}
				// The same value is logged again in megabytes as a float.
				AppUtils.logDebug("MemUtils", "Available space " + bytesAvailable / (1024f * 1024f));

				// Both limits must hold. For example, a 150 MB combined cache with 200 MB free
				// triggers clearing, while 150 MB with 500 MB free does not. Only the AppUtils
				// directory is emptied, although the size counts both.
				if (sizeBytes > (100 * 1024 * 1024) && bytesAvailable < 300 * 1024 * 1024) {
					AppUtils.logWarning("MemUtils", "Clearing cache");
					clearDirectory(externalCacheDir);
				}
			} catch (IllegalArgumentException e) {
				AppUtils.logErrorWithThrowable("filecache", "Error checking available space", e);
			}

			// This second check ignores free space. Because sizeBytes is not recomputed after a
			// clear above, a total over 400 MB reaches this branch even if the first clear already
			// ran.
			if (sizeBytes > (400 * 1024 * 1024)) {
				AppUtils.logWarning("MemUtils", "Clearing cache");
				clearDirectory(externalCacheDir);
			}

		} else {
			AppUtils.logError("MemUtils", "Cache dir " + externalCacheDir + " invalid");
		}
	}

	/**
	 * Recursively clear contents of a directory
	 * 
	 * @param cacheDir
	 * 		Directory
	 */
	static void clearDirectory(File cacheDir) {
		// Delete file(s)
		if (cacheDir != null) {
			// List the directory contents
			File[] files = cacheDir.listFiles();
			// listFiles returns null for a non-directory or an I/O error. In that case, or for an
			// empty directory, nothing is deleted and nothing is logged.
			if (files != null && files.length > 0) {
				// Iterate through the set of files
				for (int i = 0; i < files.length; i++) {
					// Subdirectories are emptied recursively before delete, because File.delete
					// fails on a non-empty directory.
					File f = files[i];
					// Check read and write access
					if (f != null && f.canRead() && f.canWrite()) {
						// Recursively clear directory
						if(f.isDirectory())
							clearDirectory(f);
						// Delete the final object
						if (!f.delete())
							AppUtils.logError("FileCache", "Cache File not deleted " + f.getName());
					} else {
						// The loop stops at the first entry that is not readable and writable,
						// leaving the rest in place. The "Cleared cache dir" warning is still
						// logged afterwards.
						AppUtils.logError("FileCache", "Cache File not deleted " + f + " maybe in use");
						break;
					}
				}
				AppUtils.logWarning("MemUtils", "Cleared cache dir " + cacheDir.getAbsolutePath());
			}
		}
	}

	/**
	 * Compute the size of a directory recursively
	 *
	 * @param path
	 * 		Directory
	 * @return Size in bytes
	 */
    private static long directorySize(File path) {
        // Adds up the lengths of regular files, recursing into subdirectories; directory entries
        // themselves add nothing. Example: a directory with a 2 KB file and a subfolder holding a
        // 3 KB file returns 5120.
        long length = 0;

        // Check the directory before parsing
        if (path.exists() && path.listFiles() != null) {
            // Compute files directly ...
            File[] files = path.listFiles();
            // The listing is taken a second time and null-checked again, because it can change or
            // fail between the two calls.
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // Recursively compute inner directories
                    if (files[i].isDirectory())
                        length += directorySize(files[i]);
                    else
                        length += files[i].length();
                }
            }
        } else {
			// A missing or unlistable directory contributes 0 bytes and is only logged.
			AppUtils.logWarning("MemUtils", "Dir invalid " + path.getAbsolutePath());
		}
        // Return directory size
        return length;
    }
}
