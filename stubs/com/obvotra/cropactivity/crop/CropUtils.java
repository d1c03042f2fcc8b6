// Stand-in for the crop library's CropUtils (com.obvotra.cropactivity.crop): decodes the picture to
// crop with BitmapFactory, sampled down to fit the largest texture size, and reads its EXIF rotation.
package com.obvotra.cropactivity.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CropUtils {
    private static final String TAG = "CropUtils";
    /** Largest side of the decoded bitmap, the usual largest OpenGL texture; a preview gets half. */
    private static final int MAX_SIZE = 2048;

    private CropUtils() {
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme()))
            return new FileInputStream(uri.getPath());
        return context.getContentResolver().openInputStream(uri);
    }

    /**
     * Decodes the picture at uri and sets originalBounds to its full size (0, 0, width, height).
     * The crop mode does not change the decoding. Returns null when the picture cannot be read.
     */
    public static Bitmap decodeBitmap(Uri uri, Context context, int cropMode, Rect originalBounds, boolean preview) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;
        originalBounds.set(0, 0, options.outWidth, options.outHeight);
        int maxSize = preview ? MAX_SIZE / 2 : MAX_SIZE;
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize)
            sampleSize *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = open(context, uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | OutOfMemoryError e) {
            Log.e(TAG, "cannot decode " + uri, e);
            return null;
        }
    }

    /** The EXIF orientation as degrees clockwise (0, 90, 180 or 270); 0 when unknown. */
    public static int getExifOrientation(Context context, Uri uri) {
        try (InputStream in = open(context, uri)) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
