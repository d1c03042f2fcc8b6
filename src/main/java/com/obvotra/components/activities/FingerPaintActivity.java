/*
 * Shows the photo with a half-opaque FingerPaintView over it, on which the user paints or erases a
 * mask with an adjustable brush and blur. The painted extent is tracked in minX, minY, maxX and
 * maxY, in the same coordinates as imageView.getImagePosition. On go, saveMask crops the mask to
 * the image area and the photo to the painted bounds. It keeps photo pixels only where the mask is
 * painted, writes both PNGs through MaskManager and finishes. onSaveInstanceState keeps unsaved
 * paint in the temporary mask file and sets savedTempMask for the recreated activity. MaskStore
 * and SavedMask carry a stored mask back in for editing.
 */
package com.obvotra.components.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.IdResources;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.image.ImageUtils;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.MaskEntry;
import com.obvotra.components.utils.MaskManager;
import com.obvotra.components.views.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user paints the part of the photo to cut out. Extras: "chosenPhoto" (photo path), "index"
 * (stored mask index or -1). Go writes the mask and the cut-out area through MaskManager and
 * returns "painted", "index" and "chosenPhoto" (the area file).
 */
public class FingerPaintActivity extends BaseActivity {

    /** The painter's view of the MaskManager store. */
    static class MaskStore {
        final MaskManager manager;

        MaskStore(MaskManager manager) {
            this.manager = manager;
        }

        File getMaskFile(int index) {
            return manager.getMaskFile(index);
        }

        /** The stored mask of this index with its mask bitmap, or null. */
        SavedMask loadMask(int index) {
            // An index with no entry gives null, so the caller starts with an empty mask.
            MaskEntry entry = manager.selectMask(index);
            if (entry == null) return null;
            // The mask image is loaded from the entry's maskPath with size argument 700.
            return new SavedMask(entry, ImageUtils.loadSizedBitmap(new File(entry.maskPath), 700));
        }

        /** Drops the temporary mask once it has been restored. */
        void clear() {
            File temp = manager.getDefaultMaskFile();
            // The temporary file is deleted only if the manager reports one, and resetMaskFile is
            // called either way.
            if (temp != null) temp.delete();
            manager.resetMaskFile();
        }
    }

    static class SavedMask {
        /**
         * The stored record, whose minRect holds the painted bounds as fractions of the image,
         * together with the loaded mask bitmap.
         */
        final MaskEntry entry;
        final Bitmap bitmap;

        SavedMask(MaskEntry entry, Bitmap bitmap) {
            this.entry = entry;
            this.bitmap = bitmap;
        }
    }

    /**
     * A value of -1 means a new mask, which saveMask stores at index countMaskFiles().
     */
    int maskIndex = -1;
    /**
     * True only when a previous instance wrote the temporary mask in onSaveInstanceState.
     */
    boolean savedTempMask = false;
    boolean painted = false;
    /**
     * It starts as a copy of the incoming extras, so cancelling or saving without paint returns
     * them unchanged with painted false.
     */
    Intent resultIntent = new Intent();

    Bitmap maskBitmap;
    Canvas maskCanvas;
    Paint paint;
    /**
     * The initial brush width, which is also the brush bar's starting progress.
     */
    float strokeWidth = 30;
    /**
     * The painted extent. After resetBounds the minimums exceed the maximums, which saveMask
     * treats as nothing painted.
     */
    float minX, minY, maxX, maxY;
    boolean blurEnabled;
    BlurMaskFilter blurFilter;

    MaskStore maskStore;
    SavedMask savedMask;
    Bitmap savedMaskBitmap;

    TouchImageView imageView;
    FingerPaintView fingerPaintView;

    private String photoPath;
    private Bitmap photoBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.fingerpaint);
        AppUtils.setupActionBar(this, getString(StringIds.paint_area), 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // Extras must be present, because getExtras is used without a null check.
        photoPath = extras.getString("chosenPhoto");
        maskIndex = extras.getInt("index", -1);
        // This is read only from saved state, so a fresh start never restores a leftover temporary
        // mask.
        savedTempMask = savedInstanceState != null && savedInstanceState.getBoolean("savedTempMask", false);
        maskStore = new MaskStore(MaskManager.getInstance(this));
        resultIntent.putExtras(extras);
        resultIntent.putExtra("painted", false);
        // The bounds start empty so the first stroke or restored mask sets them.
        resetBounds();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Strokes are red with round joins and caps, and setAlpha below makes them show at half
        // strength.
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);

        imageView = (TouchImageView) findViewById(ComponentViewIds.main_image);
        imageView.setMovement(false);
        // The photo used for the cut-out is this copy loaded with size argument 1024, so crop
        // coordinates in saveMask are in its pixels.
        photoBitmap = ImageUtils.loadSizedBitmap(new File(photoPath), 1024);
        imageView.setImageBitmap(photoBitmap);

        // Must come after maskIndex, savedTempMask and maskStore: the view builds its MaskLoader
        // from them.
        fingerPaintView = new FingerPaintView(this);
        // BlurMaskFilter and the eraser need software drawing; the mask shows at half opacity.
        fingerPaintView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fingerPaintView.setAlpha(0.5f);
        ((FrameLayout) findViewById(ComponentViewIds.get_user_fingerpaint)).addView(fingerPaintView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The layer type was set to software just above, so this is true here.
        blurEnabled = fingerPaintView.getLayerType() == View.LAYER_TYPE_SOFTWARE;

        SeekBar brushBar = (SeekBar) findViewById(ComponentViewIds.seekBar1);
        // The brush bar goes from 0 to 100 and starts at the current stroke width of 30.
        brushBar.setMax(100);
        brushBar.setProgress((int) strokeWidth);
        brushBar.setOnSeekBarChangeListener(new StrokeWidthSeekListener(this));

        SeekBar blurBar = (SeekBar) findViewById(ComponentViewIds.seekBarBlur);
        // The blur bar goes from 0 to 50 and starts with no blur.
        blurBar.setMax(50);
        blurBar.setProgress(0);
        blurBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        // The blur row is shown only when blurEnabled is set.
        findViewById(ComponentViewIds.seekbar_blur).setVisibility(blurEnabled ? View.VISIBLE : View.GONE);
    }

    File getTempMaskFile() {
        return maskStore.manager.getDefaultMaskFile();
    }

    private void resetBounds() {
        // The minimums start at the largest float and the maximums at its negative, so any real
        // point replaces them.
        minX = Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
    }

    /**
     * Widens the painted bounds by a restored mask: its stored bounds (fractions of the image) or,
     * without them, the whole image at x, y, width, height.
     */
    void applyMaskBounds(int x, int y, int width, int height) {
        // A missing rect or one with left > right or top > bottom falls back to the whole unit
        // square.
        RectF r = savedMask != null ? savedMask.entry.minRect : null;
        if (r == null || r.left > r.right || r.top > r.bottom) r = new RectF(0, 0, 1, 1);
        // Example: minRect (0.25, 0.1, 0.75, 0.5) with the image at x 100, y 50, size 800x600
        // widens the bounds to at least (300, 110) to (700, 350).
        minX = Math.min(minX, x + r.left * width);
        minY = Math.min(minY, y + r.top * height);
        maxX = Math.max(maxX, x + r.right * width);
        maxY = Math.max(maxY, y + r.bottom * height);
    }

    /** The mask bitmap cut to the area where the image is shown, or null before layout. */
    private Bitmap cropMaskToImage() {
        int[] pos = imageView.getImagePosition();
        // getImagePosition is used as x, y, width and height. intersect clips r to the mask bitmap
        // and returns false when they do not overlap.
        Rect r = new Rect(pos[0], pos[1], pos[0] + pos[2], pos[1] + pos[3]);
        if (maskBitmap == null || !r.intersect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()))
            return null;
        return Bitmap.createBitmap(maskBitmap, r.left, r.top, r.width(), r.height());
    }

    private static void writePng(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // For PNG the quality value has no effect because the format is lossless. finally
            // closes the stream even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    void resetMask() {
        // This clears the pixels but keeps the mask bitmap, so painting can continue on the same
        // canvas.
        if (maskBitmap != null) maskBitmap.eraseColor(Color.TRANSPARENT);
        resetBounds();
        savedMask = null;
        savedMaskBitmap = null;
        painted = false;
        // The reset is also written into the result, so a later go without new paint reports
        // nothing painted.
        resultIntent.putExtra("painted", false);
        fingerPaintView.invalidate();
    }

    /**
     * Writes the mask (as shown over the image) and the cut-out area of the photo, cropped to the
     * painted bounds, then returns them to the caller.
     */
    void saveMask() {
        Bitmap mask = painted ? cropMaskToImage() : null;
        // With nothing painted, no image yet or empty bounds, it finishes with RESULT_OK and the
        // unchanged result intent.
        if (mask == null || photoBitmap == null || maxX <= minX || maxY <= minY) {
            setResult(RESULT_OK, resultIntent);
            finish();
            return;
        }
        MaskManager manager = maskStore.manager;
        // A new mask takes the next index after the stored ones, and an edited mask overwrites its
        // own index.
        int index = maskIndex != -1 ? maskIndex : manager.countMaskFiles();
        int pw = photoBitmap.getWidth(), ph = photoBitmap.getHeight();
        int[] pos = imageView.getImagePosition();
        // The view-pixel bounds become fractions of the shown image. Example: minX 300, pos[0]
        // 100, pos[2] 800 gives left (300 - 100) / 800 = 0.25.
        RectF bounds = new RectF((minX - pos[0]) / pos[2], (minY - pos[1]) / pos[3],
                (maxX - pos[0]) / pos[2], (maxY - pos[1]) / pos[3]);
        // Bounds entirely outside the image fall back to the whole image.
        if (!bounds.intersect(0, 0, 1, 1)) bounds.set(0, 0, 1, 1);
        // Fractions become photo pixels. With pw 1024, left 0.25 and right 0.75 become 256 and
        // 768.
        Rect crop = new Rect(Math.round(bounds.left * pw), Math.round(bounds.top * ph),
                Math.round(bounds.right * pw), Math.round(bounds.bottom * ph));
        // A crop that rounds to zero width or height is widened to the whole photo so createBitmap
        // below gets positive sizes.
        if (crop.width() <= 0 || crop.height() <= 0) crop.set(0, 0, pw, ph);

        // Photo pixels are kept where the mask is painted, with the mask's alpha.
        Bitmap area = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(area);
        canvas.drawBitmap(photoBitmap, -crop.left, -crop.top, null);
        Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The mask covers only the image area, so it is stretched to the full photo size and
        // shifted by the crop offset to line up with the photo drawn above. DST_IN then keeps each
        // photo pixel scaled by the mask alpha there.
        canvas.drawBitmap(mask, null, new RectF(-crop.left, -crop.top, pw - crop.left, ph - crop.top), maskPaint);

        try {
            File maskFile = manager.getMaskFile(index);
            File areaFile = manager.getAreaFile(index);
            writePng(mask, maskFile);
            writePng(area, areaFile);
            // The mask is registered only after both files are written, so a write failure leaves
            // no record pointing at them.
            manager.addMask(index, photoPath, maskFile.getAbsolutePath(), areaFile.getAbsolutePath(), bounds);
            resultIntent.putExtra("painted", true);
            resultIntent.putExtra("index", index);
            // chosenPhoto is replaced by the area file, so the caller continues with the cut-out
            // rather than the original photo.
            resultIntent.putExtra("chosenPhoto", areaFile.getAbsolutePath());
            setResult(RESULT_OK, resultIntent);
        } catch (Exception e) {
            AppUtils.logException(e);
            // On failure the result is RESULT_CANCELED without the intent extras, and finish runs
            // either way.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only painted work is written, using the same image-area crop that saveMask uses.
        Bitmap mask = painted ? cropMaskToImage() : null;
        if (mask != null) {
            try {
                writePng(mask, getTempMaskFile());
                // The flag is set only after the write succeeds, so a failed write never makes the
                // next instance load a stale file.
                outState.putBoolean("savedTempMask", true);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(IdResources.fingerpaint, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == ComponentViewIds.fingerpaint_go) {
            saveMask();
        } else if (id == ComponentViewIds.fingerpaint_paint) {
            // Switching modes changes the shared paint, so every later stroke uses the chosen mode
            // until the other item is picked.
            paint.setXfermode(null);
        } else if (id == ComponentViewIds.fingerpaint_erase) {
            // In CLEAR mode strokes wipe mask pixels to transparent instead of painting red.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (id == ComponentViewIds.fingerpaint_reset) {
            resetMask();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
