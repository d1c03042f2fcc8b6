/*
 * Creates, decodes, scales and cuts bitmaps through one lazily created shared instance; most
 * methods call Bitmap or BitmapFactory directly. Only createNamedBitmap keeps state: a map from a
 * name to the last bitmap made under it, reused while its size and config still match. Both
 * getInstance and createNamedBitmap are synchronized, so the instance and the map can be used from
 * several threads.
 */
package com.obvotra.components.image.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.obvotra.components.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Single place where bitmaps are decoded, created, scaled and cut; named bitmaps are kept and
 * reused while they still fit the requested size and config.
 */
public class BitmapManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BitmapManager instance;

    /**
     * Holds one bitmap per name; a request with a different size or config replaces the entry.
     */
    private final Map<String, Bitmap> namedBitmaps = new HashMap<String, Bitmap>();

    public static synchronized BitmapManager getInstance() {
        if (instance == null)
            instance = new BitmapManager();
        return instance;
    }

    /** Draws the view, at its current size, into a new bitmap. */
    public Bitmap getViewBitmap(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Cuts the width x height region starting at (x, y) out of the bitmap. */
    public Bitmap transformBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    public Bitmap transformBitmapMatrix(Bitmap bitmap, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        return Bitmap.createBitmap(bitmap, x, y, width, height, matrix, filter);
    }

    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public synchronized Bitmap createNamedBitmap(int width, int height, Bitmap.Config config, String name) {
        Bitmap bitmap = namedBitmaps.get(name);
        // The stored bitmap is reused only if it is not recycled and has exactly the requested
        // width, height and config; e.g. asking for 200x100 after 100x100 creates a new bitmap.
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() == width
                && bitmap.getHeight() == height && bitmap.getConfig() == config) {
            // A reused bitmap is cleared to transparent so the caller starts from an empty image;
            // callers using the same name share the same pixels.
            bitmap.eraseColor(0);
            return bitmap;
        }
        bitmap = Bitmap.createBitmap(width, height, config);
        // Overwrites any earlier bitmap stored under this name.
        namedBitmaps.put(name, bitmap);
        return bitmap;
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    public Bitmap decodeStream(InputStream is, String path) {
        return decodeSampledStream(is, path, null);
    }

    public Bitmap decodeSampledStream(InputStream is, String path, BitmapFactory.Options options) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            // BitmapFactory returns null for data it cannot decode; the path is logged only to
            // identify the failure, and null is passed on to the caller.
            if (bitmap == null)
                AppUtils.logError("BitmapManager", "could not decode " + path);
            return bitmap;
        } finally {
            try {
                // The stream is closed whether or not decoding succeeded, so the caller must not
                // use it afterwards.
                is.close();
            } catch (IOException e) {
                AppUtils.logException(e);
            }
        }
    }

    /** Decodes with the purgeable and input-shareable flags set as given. */
    @SuppressWarnings("deprecation")
    public Bitmap decodeStreamWithFlags(InputStream is, String path, boolean purgeable, BitmapFactory.Options options, boolean inputShareable) {
        // Without options from the caller, fresh default options are created so the two flags can
        // still be set.
        if (options == null)
            options = new BitmapFactory.Options();
        options.inPurgeable = purgeable;
        options.inInputShareable = inputShareable;
        return decodeSampledStream(is, path, options);
    }

    public Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }
}
