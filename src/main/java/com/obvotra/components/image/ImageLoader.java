/*
 * Static helpers that load images into views through Glide, plus cache control and bitmap
 * utilities that hand work to the BitmapManager singleton. Most loaders log memory stats, then
 * check that the context, activity or fragment is still alive and return quietly if not, then
 * build RequestOptions and start the Glide request. downloadAndLoad chains the pieces: remote
 * paths go through FileDownloadTarget, and local ones go straight to
 * loadFileMaximizedWithCallbacks. That method's LoadCallbackTarget runs a size runnable after the
 * image is shown, or the failure runnable if loading fails.
 */
package com.obvotra.components.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obvotra.components.image.bitmap.BitmapManager;
import com.obvotra.components.cache.MemoryUtils;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    /**
     * Load thumb to image view with a placeholder
     */
    public static void loadThumbActivity(Activity a, String imageUrl, ImageView imgView, int errorImg) {
        AppUtils.logDebugIf("GlideHelper", "Loading thumb " + imageUrl + " into " + imgView + " with placeholder " + errorImg + " with activity " + a, AppConfig.debugImageLoading);
        MemoryUtils.logMemoryStats(a);
        // Returning here keeps Glide.with away from a finishing or destroyed activity; the view is
        // left as it was.
        if(isActivityInvalid(a)) {
            return;
        }
        // An activity-scoped RequestManager pauses and clears this load along with the activity's
        // lifecycle.
        RequestManager requestManager = Glide.with(a);
        loadWithPlaceholder(requestManager,imageUrl,imgView,errorImg);
    }

    /**
     * Load thumb to image view with a placeholder and high priority
     */
    public static void loadThumbContext(Context c, String imageUrl, ImageView imgView, int errorImg) {
        AppUtils.logDebugIf("GlideHelper", "Loading thumb " + imageUrl + " into " + imgView + " with placeholder " + errorImg + " with context " + c, AppConfig.debugImageLoading);
        MemoryUtils.logMemoryStats(c);
        if(isContextInvalid(c)) {
            return;
        }
        // When c is an Activity the request follows its lifecycle; an application context keeps
        // the request alive for the whole process.
        RequestManager requestManager = Glide.with(c);
        loadWithPriority(requestManager,imageUrl,imgView,errorImg,Priority.HIGH);
    }

    /**
     * Same as loadWithPlaceholder but with an explicit priority, which orders this request against
     * others waiting in Glide's queue.
     */
    private static void loadWithPriority(RequestManager requestManager, String imageUrl, ImageView imgView, int errorImg, Priority priority) {
        // ALL caches both the downloaded bytes and the resized result, so a repeat load at the
        // same size skips decoding. errorImg is used only as the loading placeholder.
        RequestOptions options = RequestOptions.priorityOf(priority).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(errorImg);
        // A 1 ms cross-fade is in effect an instant swap from placeholder to image.
        DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(1);
        requestManager.load(imageUrl).apply(options).transition(transition).into(imgView);
    }

    private static void loadWithPlaceholder(RequestManager requestManager, String imageUrl, ImageView imgView, int errorImg) {
        // Without a priority option the request runs at Glide's normal priority.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(errorImg);
        DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(1);
        requestManager.load(imageUrl).apply(options).transition(transition).into(imgView);
    }

    /**
     * Load thumb to image view with a placeholder
     */

    public static void loadThumbAlt(Activity a, String imageUrl, ImageView imgView, int errorImg) {
        AppUtils.logDebugIf("GlideHelper", "Loading thumb " + imageUrl + " into " + imgView + " with placeholder " + errorImg + " with activity " + a, AppConfig.debugImageLoading);
        MemoryUtils.logMemoryStats(a);
        if(isActivityInvalid(a)) {
            return;
        }
        RequestManager requestManager = Glide.with(a);
        loadWithAltPlaceholder(requestManager,imageUrl,imgView,errorImg);
    }

    private static void loadWithAltPlaceholder(RequestManager requestManager, String imageUrl, ImageView imgView, int errorImg) {
        // DATA keeps only the original bytes on disk, so each display decodes and resizes again,
        // but any size can be served from one cached copy.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA).placeholder(errorImg);
        DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(1);
        requestManager.load(imageUrl).apply(options).transition(transition).into(imgView);
    }

    /**
     * Load large thumb , and show thumb on loading
     */
    public static void loadLargeThumb(
            Context c,
            String smallUrl,
            String largeUrl,
            ImageView imgView,
            int errorImg) {
        AppUtils.logDebugIf("GlideHelper",  "Loading large thumb " + largeUrl + " (small thumb " + smallUrl + ") into " +
                imgView + " with placeholder " + errorImg + " with context " + c, AppConfig.debugImageLoading);
        if(isContextInvalid(c)) {
            return;
        }
        // The large image is center-cropped to fill the view, and errorImg is shown until either
        // request delivers.
        RequestOptions largeOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA);
        largeOptions= largeOptions.placeholder(errorImg);
        largeOptions = largeOptions.centerCrop();

        RequestOptions thumbOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA);
        // The small image appears without a fade and only until the large one arrives; if the
        // large one finishes first, the thumbnail is not shown.
        thumbOptions = thumbOptions.dontAnimate();

        Glide.with(c).load(largeUrl).apply(largeOptions).thumbnail(Glide.with(c).load(smallUrl).apply(thumbOptions)).into(imgView);
    }


    /**
     * Load thumb of a resource in to image view
     */
    public static void loadResourceThumb(Context c, int id, ImageView imgView) {
        AppUtils.logDebugIf("GlideHelper", "Loading resource thumb " + id + " into " +
                imgView + " (" + imgView.getWidth() + "x" + imgView.getHeight()  + ")" + " with context " + c, AppConfig.debugImageLoading);
        MemoryUtils.logMemoryStats(c);
        if(isContextInvalid(c)) {
            return;
        }
        // Above API level 8 the resource goes through Glide; on older versions it is decoded
        // synchronously on the calling thread via Resources.getDrawable.
        if (AppConfig.sdkVersion > 8) {
            Glide.with(c).load(id).into(imgView);
        } else {
            imgView.setImageDrawable(c.getResources().getDrawable(id));
        }
    }

    public static void loadResourceThumbFragment(Fragment fragment, int id, ImageView imgView) {
        AppUtils.logDebugIf("GlideHelper", "Loading resource thumb " + id + " into " +
                imgView + " (" + imgView.getWidth() + "x" + imgView.getHeight()  + ")" + " with fragment " + fragment, AppConfig.debugImageLoading);
        MemoryUtils.logMemoryStats(fragment.getActivity());
        if(isFragmentInvalid(fragment)) {
            return;
        }
        if (AppConfig.sdkVersion > 8) {
            // Fragment scope ties the load to the fragment's own lifecycle rather than the
            // activity's.
            Glide.with(fragment).load(id).into(imgView);
        } else {
            imgView.setImageDrawable(fragment.getActivity().getResources().getDrawable(id));
        }
    }

    /**
     * Load image file signed with the file's timestamp
     * into the image view from a context
     */
    public static void loadSignedFile(Context c,File imgFile, ImageView imgView){
        // The file's modification time becomes the cache signature, so rewriting the file at the
        // same path changes the key and skips the stale cached copy. A missing file gives a
        // timestamp of 0.
        String timeStamp = Long.toString(imgFile.lastModified());
        MemoryUtils.logMemoryStats(c);
        AppUtils.logDebugIf("GlideHelper", "Loading small image signed file " + imgFile + " into " +
                imgView + " with context " + c, AppConfig.debugImageLoading);
        if(isContextInvalid(c)) {
            return;
        }
        RequestOptions options = RequestOptions.signatureOf(new com.bumptech.glide.signature.ObjectKey(timeStamp));
        Glide.with(c).load(imgFile).apply(options).into(imgView);
    }


    public static void loadSignedFileHigh(Context c,File imgFile, ImageView imgView){
        String timeStamp = Long.toString(imgFile.lastModified());
        MemoryUtils.logMemoryStats(c);
        if(isContextInvalid(c)) {
            return;
        }
        AppUtils.logDebugIf("GlideHelper", "Loading small image signed file " + imgFile + " into " +
                imgView + " with context " + c, AppConfig.debugImageLoading);
        // Same signed load as loadSignedFile, but at high priority.
        RequestOptions options = RequestOptions.signatureOf(new com.bumptech.glide.signature.ObjectKey(timeStamp)).priority(Priority.HIGH);
        Glide.with(c).load(imgFile).apply(options).into(imgView);
    }

    /**
     * A null context is invalid, and an Activity is checked for a finishing or destroyed state.
     * Any other context, such as the application, counts as usable.
     */
    private static boolean isContextInvalid(Context c) {
        if(c == null) {
            AppUtils.logError("GlideHelper", "Context c is invalid " + c);
            return true;
        }
        if(c instanceof Activity) {
            return isActivityInvalid((Activity)c);
        }
        return false;
    }

    @SuppressLint("NewApi")
    private static boolean isActivityInvalid(Activity a) {
        // isDestroyed exists only from API 17, so the short-circuit skips it on older versions,
        // which rely on isFinishing alone.
        if(a == null || a.isFinishing() || (AppConfig.sdkVersion >= 17 && a.isDestroyed())) {
            AppUtils.logError("GlideHelper", "Activity a is invalid " + a);
            return true;
        }
        return false;
    }

    private static boolean isFragmentInvalid(Fragment f) {
        // A fragment being removed is rejected first; otherwise its host activity decides, and a
        // detached fragment with no activity fails the null check there.
        if(f == null || f.isRemoving()) {
            AppUtils.logError("GlideHelper", "Fragment f is invalid " + f);
            return true;
        }
        return isActivityInvalid(f.getActivity());
    }

    /**
     * Load image to an image view from file path
     * @param activity
     * @param imgPath path to where the image is stored in the device
     * @param imgView image view to show the image in
     */
    public static void loadFilePath(Activity activity, String imgPath, ImageView imgView) {
        // The path is passed on to Glide as given, without an existence check.
        File imgFile = new File(imgPath);
        loadFileMaximized(activity, imgFile, imgView);
    }

    @SuppressLint("NewApi")
    public static void loadFileMaximized(Activity activity, File imgFile, ImageView imgView) {
        MemoryUtils.logMemoryStats(activity);
        AppUtils.logDebugIf("GlideHelper",  "Loading image file maximazing " + imgFile + " into " +
                imgView + " (" + imgView.getWidth() + "x" + imgView.getHeight()  + ")" + " with activity " + activity, AppConfig.debugImageLoading);
        if (!isActivityInvalid(activity)) {
            // fitCenter scales the image to fit inside the view while keeping its aspect ratio;
            // encodeQuality 100 applies when the transformed result is re-encoded for the disk
            // cache.
            RequestOptions options = RequestOptions.fitCenterTransform().encodeQuality(100);
            // ARGB_8888 uses 4 bytes per pixel, so a 1000 x 800 result holds 3,200,000 bytes.
            DecodeFormat options2 = DecodeFormat.PREFER_ARGB_8888;
            options = options.format(options2);
            Glide.with(activity).load(imgFile).apply(options).into(imgView);
        }
    }

    public static void loadFileMaximizedWithCallbacks(Context context, File imgFile, ImageView imgView, Runnable onLoadCallback, Runnable failCallback) {
        MemoryUtils.logMemoryStats(context);
        AppUtils.logDebugIf("GlideHelper", "Loading image file maximazing " + imgFile + " into " +
                imgView + " (" + imgView.getWidth() + "x" + imgView.getHeight() + ")" + " with context " + context, AppConfig.debugImageLoading);
        if(isContextInvalid(context)) {
            return;
        }
        RequestOptions options = RequestOptions.fitCenterTransform().encodeQuality(100);
        DecodeFormat options2 = DecodeFormat.PREFER_ARGB_8888;
        options = options.format(options2);
        // LoadCallbackTarget still draws into imgView, then runs onLoadCallback after the image is
        // set, or failCallback on error. imgView is passed twice because the target keeps a
        // separate reference for its log lines.
        Glide.with(context).load(imgFile).apply(options).into(new LoadCallbackTarget(imgView, imgFile, imgView, onLoadCallback, failCallback));
    }


    /**
     * Load image to an image view from url
     * @param a Activity to consider in the options for the image
     * @param url url where the image is stored
     * @param imgView image view to show the image in
     */
    public static void loadUrlMaximized(Activity a, String url, ImageView imgView) {
        MemoryUtils.logMemoryStats(a);
        if (AppConfig.verboseLogging && url == null || url.equals("") || imgView == null || a == null) {
            AppUtils.logError("GlideHelper",  "Error glide url " + url + " image_view " + imgView + " (" + imgView.getWidth() + "x" + imgView.getHeight()  + ")" + " activity " + a);
            // Bad arguments throw here instead of returning quietly like the lifecycle check
            // below.
            throw new IllegalArgumentException();
        }
        AppUtils.logDebugIf("GlideHelper", "Loading image url maximazing " + url + " into " +
                imgView + " (" + imgView.getWidth() + "x" + imgView.getHeight() + ")" + " with activity " + a, AppConfig.debugImageLoading);
        if(isActivityInvalid(a)) {
            return;
        }
        RequestOptions options = RequestOptions.fitCenterTransform().encodeQuality(100);
        DecodeFormat options2 = DecodeFormat.PREFER_ARGB_8888;
        options = options.format(options2);
        Glide.with(a).load(url).apply(options).into(imgView);
    }

    /**
     * Download an image from either a file path or url into a listener
     * @param path local path or a url
     * @param fileListener listener where the file is being sent
     * @param failListener listener to receive an error in case there is a problem
     * @param sizeListener listener to know the final size of the image
     */
    public static void downloadAndLoad(Context c, String path, FileCallback fileListener, Runnable failListener,
                                        SizeCallback sizeListener,ImageView imgView) {
        AppUtils.logDebugIf("GlideHelper", "Download and load image " + path + " into " + imgView + " (" + imgView.getWidth() + "x" + imgView.getHeight() + ")" + " with context " + c, AppConfig.debugImageLoading);
        if(isContextInvalid(c)) {
            return;
        }
        // Any path starting with http, including https, is downloaded by Glide as a File at its
        // original size, so FileDownloadTarget sees full resolution. Anything else is read as a
        // local file path.
        if (path.startsWith("http")) {
            Glide.with(c)
                    .asFile()
                    .load(path)
                    .into(new FileDownloadTarget(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, path, failListener, fileListener, c, imgView, sizeListener));
        } else {
            File imgFile = new File(path);
            // This branch follows the same order as FileDownloadTarget.onResourceReady: the file
            // listener runs first, then the size is read from the file, then the image is
            // displayed. The size is reported only once the image is shown.
            fileListener.onFileReady(imgFile);
            Point size = ImageUtils.readImageSize(path);
            ImageLoader.loadFileMaximizedWithCallbacks(c, imgFile, imgView, new SizeCallbackRunnable(sizeListener, size), failListener);
        }
    }

    /**
     * Load image to an image view from url
     * @param url url where the image is stored
     * @param imgView image view to show the image in
     */
    public static void loadUrlWithPlaceholder(Context c, String url, ImageView imgView,int placeholder) {
        MemoryUtils.logMemoryStats(c);
        AppUtils.logDebugIf("GlideHelper",  "Loading image url maximazing " + url + " into " + imgView + " (" + imgView.getWidth() + "x" + imgView.getHeight()  + ")" + " with context " + c + " and placeholder " + placeholder, AppConfig.debugImageLoading);
        if(isContextInvalid(c)) {
            return;
        }
        // No disk cache strategy is set, so Glide's default applies.
        RequestOptions options = RequestOptions.placeholderOf(placeholder);
        Glide.with(c).load(url).apply(options).into(imgView);
    }

    /**
     * Clear the memory cache of Glide
     */
    public static void clearMemoryCache(Context c) {
        AppUtils.logDebug("GlideHelper", "Clear glide mem cache with context "+c);
        // The application context reaches the same Glide singleton, and clearMemory has to run on
        // the main thread.
        if(!isContextInvalid(c) && (AppConfig.sdkVersion > 8)) {
            Glide.get(c.getApplicationContext()).clearMemory();
        }
    }

    /**
     * Clear the disk cache of Glide
     */
    public static void clearDiskCache(Context c) {
        AppUtils.logDebug("GlideHelper", "Clear glide disk cache with context " + c);
        if(isContextInvalid(c)) {
            return;
        }
        // Glide's disk clear blocks and must run off the main thread. Nothing here switches
        // threads, so callers must already be on a background thread.
        clearDiskCacheNow(c);
    }

    /**
     * Get file corresponding to the folder where the disk cache files are kept
     */
    public static File getDiskCacheDir( Context context ) {
        if(isContextInvalid(context)) {
            return null;
        }
        // Above API level 10 Glide's own photo cache folder is returned; otherwise it is an
        // image_cache folder under the external cache directory.
        if(AppConfig.sdkVersion > 10) {
            return Glide.getPhotoCacheDir(context);
        }
        return new File(context.getExternalCacheDir(), "image_cache");
    }

    /**
     * Clear the disk cache now
     */
    public static void clearDiskCacheNow(Context c) {
        if(!isContextInvalid(c) && (AppConfig.sdkVersion > 8)) {
            // The clear is attempted only above API level 8 and for a usable context; otherwise
            // nothing is cleared.
            Glide.get(c).clearDiskCache();
        }
    }

    /**
     * Trim Glide's memory to the given level
     */
    public static void setMemoryCategory(Context context, int category) {
        // category is passed to trimMemory as a trim level of the kind onTrimMemory receives, so
        // higher levels evict more of Glide's memory cache. Glide's MemoryCategory is not changed.
        if (!isContextInvalid(context)) {
            Glide.get(context).trimMemory(category);
        }
    }



    /**
     * The bitmap helpers below hand their work to the BitmapManager singleton, some logging memory
     * stats first.
     */
    public static Bitmap getViewBitmap(View view){
        MemoryUtils.logMemoryStats(view.getContext());
        return BitmapManager.getInstance().getViewBitmap(view);
    }

    public static Bitmap transformBitmap(Bitmap bitmap,int x,int y, int width, int height){
        return BitmapManager.getInstance().transformBitmap(bitmap,x, y, width, height);
    }

    public static Bitmap createBitmap(Context c,int width,int height,Bitmap.Config config){
        MemoryUtils.logMemoryStats(c);
        return BitmapManager.getInstance().createBitmap(width, height, config);
    }

    public static Bitmap createNamedBitmap(Context c,int width,int height,Bitmap.Config config, String name){
        MemoryUtils.logMemoryStats(c);
        Bitmap bitmap = null;
        if (bitmap == null) {
            bitmap = BitmapManager.getInstance().createNamedBitmap(width, height, config, name);
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Context c, Bitmap bitmap, int width, int height, boolean filter){
        return BitmapManager.getInstance().scaleBitmap(bitmap, width, height, filter);
    }

    /**
     * Decode the file
     */
    public static Bitmap decodeFile(File f, int width){
        // Returns null if the file cannot be opened; otherwise the buffered stream and the path go
        // to BitmapManager for decoding.
        BufferedInputStream is;
        try {
            is = new BufferedInputStream( new FileInputStream(f));
        } catch (FileNotFoundException e) {
            AppUtils.logError("GlideHelper","FileNotFound " + f.getAbsolutePath());
            return null;
        }
        return BitmapManager.getInstance().decodeStream(is, f.getAbsolutePath());
    }

    /**
     * Decode the file with a sample size computed for the given width
     */
    public static Bitmap decodeFileSampled(File f, int width, boolean scale){
        BufferedInputStream is;
        try {
            is = new BufferedInputStream( new FileInputStream(f));
        } catch (FileNotFoundException e) {
            AppUtils.logError("GlideHelper","FileNotFound " + f.getAbsolutePath());
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size comes from the file and the requested width; a value of 4, for example,
        // decodes a 4000 x 3000 image as 1000 x 750.
        options.inSampleSize = ImageUtils.computeSampleSize(f,width);
        Bitmap sampled = BitmapManager.getInstance().decodeSampledStream(is,f.getAbsolutePath(),options);
        // EXIF rotation is applied after sampling, so it turns the smaller bitmap.
        return ImageUtils.applyExifRotation(sampled,f.getAbsolutePath());
    }

    public static Bitmap transformBitmapMatrix(Bitmap bitmap,int x,int y, int width, int height, Matrix matrix, boolean filter){
        return BitmapManager.getInstance().transformBitmapMatrix(bitmap,x, y, width, height, matrix, filter);
    }

    /**
     * Copies the image behind a content URI into file_name as a JPEG, whatever the source format.
     * It returns true only when compression finished and the stream was closed.
     */
    public static boolean saveFromStream(Context context, Uri content_url, String file_name) {
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(content_url);
        } catch (FileNotFoundException e) {
            AppUtils.logDebug("getContent", "File not found " + content_url);
            AppUtils.logException(e);
            return false;
        }
        try {
            File file = new File(file_name);
            // createNewFile returns false if the file already exists, and the FileOutputStream
            // then truncates it.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file_name);
            Bitmap bmp = null;
            try {
                bmp = BitmapManager.getInstance().decodeStreamWithFlags(
                        new BufferedInputStream(is), content_url.getPath(), true, null, true);
                // If decoding yields null, this call throws and the catch below returns false.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos); 
            }
            catch (Exception e) {
                // bmp is null only when decoding failed, so the output is closed and false is
                // returned. If instead the first compress threw, it is retried at quality 95 into
                // the same stream.
                if (bmp == null) {
                    fos.close();
                    AppUtils.logError("saveFromIs", "NOT SAVED bmp is null Content_url=" + content_url.getPath());
                    return false;
                } else {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 95, fos); 
                }
            }
            fos.close();
            AppUtils.logInfo("saveFromIs", "Saved " + content_url.getPath() + " to " + file_name);
            return true;
        } catch (FileNotFoundException e) {
            AppUtils.logError("saveFromIs", "File not found " + file_name);
            AppUtils.logException(e);
        } catch (IOException e) {
            AppUtils.logError("saveFromIs", "IO problem");
            AppUtils.logException(e);
        }
        return false;
    }

    public static Bitmap loadResourceBitmap(Context c, int id) {
        MemoryUtils.logMemoryStats(c);
        return BitmapManager.getInstance().decodeResource(c.getResources(), id);
    }
}
