/*
 * Loads the image named by the intent's data URI in the background, shows it fitted in CropView
 * and lets the user drag a selection or its corners. The menu switches between free, square and
 * source-ratio selections, and go writes the selected bitmap pixels to a JPEG in the cache
 * directory, returning its file URI with RESULT_OK. CropView keeps the image rectangle and the
 * selection in view pixels, and getCropRect maps them back to bitmap pixels. The chosen mode is
 * kept in cropMode and reapplied once applyCropResult delivers the bitmap.
 */
package com.obvotra.components.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DimenResources;
import com.obvotra.components.IdResources;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the image of the intent data URI: free, square or original-ratio selection; go returns
 * the cropped JPEG file as the result data URI.
 */
public class CropActivity extends BaseActivity {

    /**
     * setMode maps the modes to CropView aspects: FREE to 0 (no constraint), SQUARE to 1 and
     * ORIGINAL to the source width over height.
     */
    static final int FREE = 0, SQUARE = 1, ORIGINAL = 2;

    /**
     * It is kept even while no bitmap exists, because applyCropResult calls setMode(cropMode) so
     * that a mode picked early still applies.
     */
    private int cropMode = FREE;
    private CropView cropView;
    /**
     * The source image size, with width and height swapped for quarter turns, and ORIGINAL mode
     * takes its ratio from it.
     */
    private RectF originalBounds;

    /** The image with a movable, resizable selection (id cropView of crop_activity). */
    public static class CropView extends View {
        private Bitmap bitmap;
        /**
         * The bitmap's on-screen rectangle, fitted and centred. The selection is kept inside it
         * and getCropRect measures from its origin.
         */
        private final RectF imageRect = new RectF();
        private final RectF selection = new RectF();
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        /**
         * A value of 0 means free. lastX and lastY hold the previous touch point, from which
         * whole-selection moves take their delta.
         */
        private float aspect = 0, lastX, lastY;
        // -1 none, 0..3 the corner being dragged, 4 the whole selection
        private int dragging = -1;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // If the view has no width yet, resetSelection returns at once, and onSizeChanged
            // builds the selection after layout.
            requestLayout();
            resetSelection();
        }

        /** aspect is width / height, 0 for free. */
        void setAspect(float aspect) {
            this.aspect = aspect;
            // Every aspect change rebuilds a fresh centred selection and discards the user's
            // current one.
            resetSelection();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            resetSelection();
        }

        private void resetSelection() {
            // Before a bitmap or a layout there is nothing to fit, and setBitmap or onSizeChanged
            // will call this again.
            if (bitmap == null || getWidth() == 0) return;
            // The scale fits the whole bitmap in the view. Example: view 1000x800, bitmap
            // 2000x1000 gives s = min(0.5, 0.8) = 0.5, w 1000, h 500 and imageRect (0, 150, 1000,
            // 650).
            float s = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            selection.set(imageRect);
            if (aspect > 0) {
                // This is the largest rectangle of this aspect inside the image, centred by the
                // inset. With the numbers above and aspect 1: sw = min(1000, 500) = 500, sh = 500,
                // inset (250, 0), so the selection is (250, 150, 750, 650).
                float sw = Math.min(w, h * aspect), sh = sw / aspect;
                selection.inset((w - sw) / 2, (h - sh) / 2);
            }
            invalidate();
        }

        /** The selection in bitmap pixels. */
        Rect getCropRect() {
            // The scale from view back to bitmap pixels. Continuing the example: s = 2000 / 1000 =
            // 2, so selection (250, 150, 750, 650) becomes (500, 0, 1500, 1000).
            float s = bitmap.getWidth() / imageRect.width();
            Rect r = new Rect(Math.round((selection.left - imageRect.left) * s), Math.round((selection.top - imageRect.top) * s),
                    Math.round((selection.right - imageRect.left) * s), Math.round((selection.bottom - imageRect.top) * s));
            // Rounding can push an edge past the bitmap, so intersect trims it and createBitmap in
            // saveCrop gets an area inside the bitmap.
            r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return r;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) return;
            canvas.drawBitmap(bitmap, null, imageRect, paint);
            // Four bands in semi-transparent black darken the image outside the selection:
            // full-width strips above and below it, and side strips only between its top and
            // bottom, so no area is shaded twice.
            Paint shade = new Paint();
            shade.setColor(0x88000000);
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, selection.top, shade);
            canvas.drawRect(imageRect.left, selection.bottom, imageRect.right, imageRect.bottom, shade);
            canvas.drawRect(imageRect.left, selection.top, selection.left, selection.bottom, shade);
            canvas.drawRect(selection.right, selection.top, imageRect.right, selection.bottom, shade);
            Paint border = new Paint();
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3);
            canvas.drawRect(selection, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With no bitmap the touch is not consumed, so the view gets no further events of that
            // gesture.
            if (bitmap == null) return false;
            float x = event.getX(), y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float tolerance = getResources().getDimension(DimenResources.crop_touch_tolerance);
                    float[] corners = {selection.left, selection.top, selection.right, selection.top,
                            selection.right, selection.bottom, selection.left, selection.bottom};
                    // A press inside the selection moves it. The corner test comes after and wins,
                    // so a press near a corner (0 top-left, 1 top-right, 2 bottom-right, 3
                    // bottom-left) resizes even just outside the selection, and with overlapping
                    // corners the last one matching wins.
                    dragging = selection.contains(x, y) ? 4 : -1;
                    for (int i = 0; i < 4; i++)
                        if (Math.abs(x - corners[2 * i]) < tolerance && Math.abs(y - corners[2 * i + 1]) < tolerance)
                            dragging = i;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging == 4) {
                        // The delta is clamped so that no edge crosses imageRect. The lower bound
                        // is never positive and the upper one never negative, so the selection
                        // stops at the image border.
                        float dx = Math.max(imageRect.left - selection.left, Math.min(imageRect.right - selection.right, x - lastX));
                        float dy = Math.max(imageRect.top - selection.top, Math.min(imageRect.bottom - selection.bottom, y - lastY));
                        selection.offset(dx, dy);
                    } else if (dragging >= 0) {
                        // The finger position is clamped to the image first, so dragging past the
                        // border pins the corner at the edge.
                        resizeCorner(Math.max(imageRect.left, Math.min(imageRect.right, x)),
                                Math.max(imageRect.top, Math.min(imageRect.bottom, y)));
                    }
                    invalidate();
                    break;
                default:
                    // Up, cancel and every other action end the drag, so a later move without a
                    // new down does nothing.
                    dragging = -1;
                    break;
            }
            // Updated on every event, including down, so the first move's delta is measured from
            // the touch-down point.
            lastX = x;
            lastY = y;
            return true;
        }

        /** Moves the dragged corner, keeping the opposite one fixed, the minimum side and the aspect. */
        private void resizeCorner(float x, float y) {
            float min = getResources().getDimension(DimenResources.crop_min_side);
            // Corners 0 and 3 are on the left and 0 and 1 on top. The opposite corner (fx, fy)
            // stays put while the dragged one follows the finger.
            boolean left = dragging == 0 || dragging == 3, top = dragging == 0 || dragging == 1;
            float fx = left ? selection.right : selection.left, fy = top ? selection.bottom : selection.top;
            // Example: fixed corner (750, 650), aspect 1, finger at (300, 100) gives w 450 and h
            // 550. The aspect step makes h 450 and the selection (300, 200, 750, 650).
            float w = Math.max(min, Math.abs(x - fx)), h = Math.max(min, Math.abs(y - fy));
            if (aspect > 0) {
                w = Math.min(w, h * aspect);
                h = w / aspect;
            }
            // The size is capped by the room between the fixed corner and the image edge on the
            // dragged side.
            w = Math.min(w, left ? fx - imageRect.left : imageRect.right - fx);
            h = Math.min(h, top ? fy - imageRect.top : imageRect.bottom - fy);
            // The aspect is applied again because the caps above may have shortened only one side.
            if (aspect > 0) {
                w = Math.min(w, h * aspect);
                h = w / aspect;
            }
            selection.set(left ? fx - w : fx, top ? fy - h : fy, left ? fx : fx + w, top ? fy : fy + h);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.crop_activity);
        AppUtils.setupActionBar(this, getString(StringIds.crop_image), 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cropView = (CropView) findViewById(ComponentViewIds.cropView);
        findViewById(ComponentViewIds.loading).setVisibility(View.VISIBLE);
        // The loading view stays visible until applyCropResult hides it.
        new CropImageTask(this).execute(getIntent().getData());
    }

    public int getCropMode() {
        return cropMode;
    }

    /**
     * Shows the decoded image, turned by rotation degrees, with a selection for the current mode.
     */
    public void applyCropResult(Bitmap bitmap, RectF originalBounds, int rotation) {
        findViewById(ComponentViewIds.loading).setVisibility(View.GONE);
        // A failed decode ends the activity with a toast and no result set.
        if (bitmap == null) {
            Toast.makeText(this, getString(StringIds.select_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // A quarter turn swaps the source size too. Example: 4000x3000 rotated by 90 becomes
            // 3000x4000, so ORIGINAL keeps the visible ratio.
            if (rotation % 180 != 0) originalBounds = new RectF(0, 0, originalBounds.height(), originalBounds.width());
        }
        this.originalBounds = originalBounds;
        cropView.setBitmap(bitmap);
        setMode(cropMode);
    }

    private void setMode(int mode) {
        cropMode = mode;
        // Without a bitmap only the mode is stored, and applyCropResult applies it later.
        if (cropView.bitmap == null) return;
        // The ratio comes from originalBounds when it is set and not empty, otherwise from the
        // bitmap itself.
        float ratio = originalBounds != null && !originalBounds.isEmpty() ? originalBounds.width() / originalBounds.height()
                : (float) cropView.bitmap.getWidth() / cropView.bitmap.getHeight();
        cropView.setAspect(mode == SQUARE ? 1f : mode == ORIGINAL ? ratio : 0f);
    }

    /** Writes the selection to a new cache file and returns it. */
    private void saveCrop() {
        if (cropView.bitmap == null) return;
        Rect r = cropView.getCropRect();
        // An empty selection does nothing and the activity stays open.
        if (r.isEmpty()) return;
        try {
            Bitmap cropped = Bitmap.createBitmap(cropView.bitmap, r.left, r.top, r.width(), r.height());
            String dir = AppUtils.getCacheDirectory(this).getAbsolutePath();
            // The file goes in the app cache directory, named by MediaSaver.getUniqueFileName from
            // the prefix crop and extension jpg.
            File file = new File(dir, MediaSaver.getUniqueFileName(this, dir, "crop", "jpg"));
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            // The caller receives a file URI for the JPEG.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            AppUtils.logException(e);
            // Any failure is logged and returns RESULT_CANCELED, and the activity finishes in both
            // cases.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(IdResources.crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation goes through onBackPressed, and items not listed here fall through to
        // super.
        if (id == android.R.id.home) onBackPressed();
        else if (id == ComponentViewIds.free_bounds) setMode(FREE);
        else if (id == ComponentViewIds.square_bounds) setMode(SQUARE);
        else if (id == ComponentViewIds.original_bounds) setMode(ORIGINAL);
        else if (id == ComponentViewIds.menu_go) saveCrop();
        else return super.onOptionsItemSelected(item);
        return true;
    }
}
