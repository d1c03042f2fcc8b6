/*
 * Static helpers that measure images, read EXIF orientation, decode bitmaps at a reduced size,
 * copy images from web or content URIs into local files and save a view as an image file. Copying
 * goes through copyImageToFile, which picks a download, a stream copy or a file-descriptor copy
 * from the URI prefix; copyImageAsync runs the same routing on an ImageCopyTask. Decoding, scaling
 * and transforms are handed to ImageLoader. Errors these methods catch are logged, and most are
 * reported through a null, 0 or false result rather than rethrown.
 */
package com.obvotra.components.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.obvotra.components.network.MultipartUploader;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * image utilities for loading and scaling job
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * Builds a key from the absolute path and the size, for example "/data/a.jpg?size=400", and
     * passes it to the overload that takes a url string.
     */
    public static Bitmap loadSizedBitmap(File file, int size) {
        return loadSizedBitmap(file, size, file.getAbsolutePath() + "?size=" + size);
    }

    public static Bitmap loadSizedBitmap(File file, int size, boolean scaled) {
        return loadSizedBitmap(file, size, file.getAbsolutePath() + "?size=" + size, scaled);
    }


    public static Bitmap loadSizedBitmap(File file, int size, final String url) {
         return loadSizedBitmap(file, size, url, false);
    }

    /**
     * loads a file to the given size
     */
    public static Bitmap loadSizedBitmap(File file, int size, final String url, boolean scaled) {
        // ImageLoader decodes the absolute form of the file, with size and scaled passed through
        // as given.
        return ImageLoader.decodeFileSampled(file.getAbsoluteFile(), size, scaled);
    }

    /**
     * computes the sample size to load the bitmap according to the real size
     */
    public static int computeSampleSize(File imageFile, int sizeNeeded) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory, so
        // large files can be measured cheaply.
        options.inJustDecodeBounds = true;
        int scale = 1;
        try {
            BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(imageFile)), null, options);
        } catch (FileNotFoundException e) {
            AppUtils.logError("imageutils", "PreImage file not found " + imageFile);
            // A missing file yields 0 rather than a sample size, which for a readable file is at
            // least 1.
            return 0;
        }

        int height_tmp = options.outHeight, width_tmp = options.outWidth;
        AppUtils.logDebug(TAG, "Bmp "+ imageFile.getAbsolutePath()+
                " raw height " + options.outHeight
                + " width " + options.outWidth);

        // The scale doubles until the longest side divided by it (integer division) fits: with
        // 3000 px and 800 needed it tries 3000, 1500, then 750, giving 4; a side that already fits
        // keeps 1.
        int max = Math.max(width_tmp,height_tmp);
        if (max > sizeNeeded ){
            while (max / scale > sizeNeeded){
                scale*=2;
            }
        }
        return scale;
    }

    /**
     * scales the bitmap to the given height and width
     */
    public static Bitmap scaleBitmap(Bitmap bmp, int width, int height) {
        return ImageLoader.scaleBitmap(null, bmp, width, height, true);
    }


    /**
     * reads the size of an image in a file
     */
    public static Point readImageSize(String imPath) {
        try {
            int[] dim = new int[2];

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                BufferedInputStream in = new BufferedInputStream(new FileInputStream(imPath));
                BitmapFactory.decodeStream(in, null, options);
            } catch (FileNotFoundException e) {
                AppUtils.logError("imageutils", "PreImage file not found " + imPath);
                return null;
            }
            dim[0] = options.outWidth;
            dim[1] = options.outHeight;
            return new Point (dim[0], dim[1]);
        } catch (Exception e) {
            AppUtils.logError("bmp", "Error in obtaining size");
            AppUtils.logException(e);
        }
        return null;
    }


    /**
     * reads the exif orientation of an image
     */
    public static int readExifOrientation(String path) {
        // Starts at 1, the EXIF normal orientation, which paths containing "mask" keep because
        // their EXIF is never read; a file without the tag gives -1 and a read error gives 0.
        int or = 1;
        try {
            if (!path.contains("mask")) {
                ExifInterface exifReader = new ExifInterface(path);
                or = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            }
        } catch (IOException e) {
            AppUtils.logError("exif", "Error in exif reader");
            return 0;
        }
        return or;
    }

    /**
     * applies the exif orientation of an image to a given bitmap
     */
    public static Bitmap applyExifRotation(Bitmap bmp, String path) {
        if (bmp == null) return null;

        int or = 0;
        try {
            if (!path.contains("mask")) {
                ExifInterface exifReader = new ExifInterface(path);
                or = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                AppUtils.logInfo("exif", "orientation " + or);
            }
        } catch (IOException e) {
            AppUtils.logError("exif", "Error in exif reader");
            // On a read error the result is null, and the input bitmap is neither returned nor
            // recycled.
            return null;
        }

        Matrix mat = new Matrix();

        // Only the 90, 180 and 270 values set a rotation, and only NORMAL returns the bitmap as it
        // is; any other value, such as -1 for a missing tag or the 0 left for "mask" paths, goes
        // on through the transform with an identity matrix.
        if (or == ExifInterface.ORIENTATION_ROTATE_90) mat.setRotate(90);
        else if (or == ExifInterface.ORIENTATION_ROTATE_180) mat.setRotate(180);
        else if (or == ExifInterface.ORIENTATION_ROTATE_270) mat.setRotate(270);
        else if (or == ExifInterface.ORIENTATION_NORMAL) {
            return bmp;
        }

        AppUtils.logInfo("exifrot", "rotate bmp w " + bmp.getWidth() + " h"+bmp.getHeight() + " orient "+or);
        Bitmap bmp2 = null;
        try {
            bmp2 = ImageLoader.transformBitmapMatrix(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
            // The source is recycled only when the transform returned a separate bitmap, since
            // recycling the returned object would hand the caller an unusable bitmap.
            if (bmp2 != bmp) bmp.recycle();
        } catch (OutOfMemoryError t) {
            // After running out of memory the unrotated source is returned, still valid because it
            // was not recycled.
            bmp2=bmp;
            AppUtils.logError(TAG, "Sorry, exif rotation caused OutOfMem, no rotation performed");
            AppUtils.logException(t);
        }
        return bmp2;
    }

    /**
     * copies an image in the background and runs the callback when done
     */
    public static void copyImageAsync(Context context, String uriStr, String outputPath, Runnable callback) {
        // The application context is passed so that the background task holds no reference to a
        // short-lived Activity context.
        new ImageCopyTask(context.getApplicationContext(), outputPath, callback).execute(uriStr);
    }

    /**
     * copies an image from one place to another
     */
    public static boolean copyImageToFile(Context context, String contentUri, String outputPath) {
        boolean ready = false;

        if (contentUri.startsWith("http")) {
            ready = MultipartUploader.downloadToFile(contentUri, outputPath);
        } else if (contentUri.startsWith("content://com.google.android.gallery3d") ||
                contentUri.startsWith("content://com.microsoft.skydrive.content.external")) {
            ready = copyUriStream(context, contentUri, outputPath);
        } else if (contentUri.startsWith("content://com.google.android.apps.photos.content") ||
                contentUri.startsWith("content://com.android.providers.media.documents") ||
                contentUri.startsWith("content://com.google.android.apps.docs.storage")) {
            ready = copyFileDescriptor(context, contentUri, outputPath);
        }
        return ready;
    }


    /**
     * saves a view to a given file
     */
    @SuppressLint("NewApi")
    public static boolean saveViewToFile(
            Activity act, View v, Rect srcRect, int width, int height, File dst,
            Bitmap.CompressFormat format) {
        boolean r=true;

        FileOutputStream fileStream=null;

        try {
            // The output file is opened first, so it is created or truncated even when the view
            // cannot be captured.
            fileStream = new FileOutputStream(dst);
            int w = v.getWidth();
            int h = v.getHeight();
            // The drawing cache is enabled at high quality and rebuilt after laying the view out
            // at the origin with its current size, before ImageLoader.getViewBitmap is asked for
            // the bitmap.
            v.setDrawingCacheEnabled(true);
            v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            v.layout(0, 0, w, h);
            v.buildDrawingCache(true);
            Bitmap bmp = ImageLoader.getViewBitmap(v);
            AppUtils.logDebug(TAG, "drawing cache bitmap " + bmp);

            // A non-null srcRect crops the capture to that rectangle; null keeps the whole view.
            if (srcRect != null) {
                AppUtils.logDebug(TAG, "crop rect " +
                        srcRect.left + " " + srcRect.top + " " +
                        srcRect.right+" "+srcRect.bottom);
                bmp = ImageLoader.transformBitmap(bmp, srcRect.left, srcRect.top,
                        srcRect.width(), srcRect.height());
            }

            AppUtils.logDebug(TAG, "drawing cache cropped bitmap " + bmp);

            if (bmp!=null){
                // Both target sides must be positive to resize, so a 0 or negative width or height
                // keeps the captured size.
                if (width > 0 && height > 0) { //need to resize
                    AppUtils.logDebug(TAG, "resize to w" + width + " h" + height);
                    bmp = scaleBitmap(bmp, width, height);
                }
                bmp.compress(format, 99, fileStream);
                fileStream.close();
                v.setDrawingCacheEnabled(false);
                v.destroyDrawingCache();
                AppUtils.logDebug(TAG, "Saved correctly in " + dst.getPath());
                return r;
            }
            // A null capture ends up here, turns the cache off and falls through to close the
            // stream and return false.
            v.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable(TAG, "Saving screen to file exception", e);
        } catch (java.lang.OutOfMemoryError t) {
            AppUtils.logErrorWithThrowable(TAG, "Memory error saving screen to file", t);
            // After running out of memory the activity is recreated, but only on API 11 or later,
            // where Activity.recreate exists.
            if (AppConfig.sdkVersion >= 11){
                act.recreate();
            }

        }

        // Each failing path closes the stream here; the success path closed it already and
        // returned true.
        try {
            if (fileStream != null) {
                fileStream.close();
            }
        } catch (IOException e) {
            AppUtils.logErrorWithThrowable(TAG, "Failed to close file " + dst, e);
        }
        return false;
    }

    protected static boolean copyUriStream(Context context, String uriStr, String outputPath) {
        boolean done = false;
        BufferedOutputStream buf;
        try {
            // Copies the content stream in 2048-byte chunks until read reports the end; done
            // becomes true only after both streams close without error, and any exception leaves
            // it false.
            InputStream is = context.getContentResolver().openInputStream(Uri.parse(uriStr));
            buf = new BufferedOutputStream(new FileOutputStream(outputPath));

            int len;
            byte[] buffer2 = new byte[2048];
            while ((len = is.read(buffer2)) > 0) {
                buf.write(buffer2, 0, len);
            }
            is.close();
            buf.close();
            done = true;

        } catch (FileNotFoundException e) {
            AppUtils.logErrorWithThrowable(TAG, "File not found " + outputPath, e);
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable(TAG, "Exception " + outputPath + " uri " + uriStr, e);
        }
        return done;
    }

    protected static boolean copyFileDescriptor(Context context, String uriStr, String outputPath) {

        boolean done = false;
        BufferedOutputStream buf;
        try {
            // Opens the content read-only as a file descriptor and copies it through buffered
            // streams in 2048-byte chunks; done is set only once the output is flushed and both
            // streams are closed.
            ParcelFileDescriptor item = context.getContentResolver().
                    openFileDescriptor(Uri.parse(uriStr), "r");
            FileDescriptor fd = item.getFileDescriptor();
            InputStream is = new FileInputStream(fd);

            BufferedInputStream buffer = new BufferedInputStream(is);
            buf = new BufferedOutputStream(new FileOutputStream(outputPath));

            int len;
            byte[] buffer2 = new byte[2048];
            while ((len = buffer.read(buffer2)) > 0) {
                buf.write(buffer2, 0, len);
            }
            buf.flush();
            buf.close();
            is.close();
            done = true;

        } catch (FileNotFoundException e) {
            AppUtils.logErrorWithThrowable(TAG, "File not found " + outputPath, e);

        } catch (Exception e) {
            AppUtils.logErrorWithThrowable(TAG, "Exception " + outputPath + " uri " + uriStr, e);
        }

        return done;
    }
}
