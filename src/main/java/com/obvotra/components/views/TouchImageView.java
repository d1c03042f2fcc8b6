/*
 * ImageView for panning and zooming a single drawable through its image matrix. init switches to
 * MATRIX scaling and wires up a ScaleGestureDetector with ZoomScaleListener and a
 * PanTouchListener, passing this view to both. The matrix, saveScale, zoom limits and point fields
 * are package-visible. onMeasure fits and centers the image while saveScale is 1 or restart is
 * set, records the fitted rectangle, and then calls fixTranslation. fixTranslation pushes the
 * translation back so that the scaled image stays within the view, unless overflowLocked is set.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.obvotra.components.utils.AppUtils;

public class TouchImageView extends ImageView {

    // Matrix and its values
    Matrix matrix;
    float[] matrixValues;

    int mode = 0;

    // Scale detector
    ScaleGestureDetector scaleDetector;

    // Width and height of the displayed image
    protected float displayWidth, displayHeight;

    // Width and height of this ImageView
    int viewWidth, viewHeight, lastWidth, lastHeight;

    // Pointers to current and last point
    PointF lastPoint = new PointF();
    PointF startPoint = new PointF();

    // Min, max and actual zoom
    float minZoom = 1.0f;
    float maxZoom = 5f;
    float saveScale = 1f;

    private boolean restart = false;

    boolean movementEnabled = true;

    public TouchImageView(Context context) {
        super(context);
        init(context);
        // The two standard constructors never lock overflow, so fixTranslation always corrects;
        // only the three-argument constructor can turn that off.
        overflowLocked = false;
        movementEnabled = true;
    }

    /**
     * Constructor for the ImageView
     *
     * @param context activity leading to this layout
     * @param attrs   XML style attributes
     */
    public TouchImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init(context);
        overflowLocked = false;
        movementEnabled = true;
    }

    /**
     * Constructor for the ImageView
     *
     * @param context activity leading to this layout
     * @param attrs   XML style attributes
     */
    public TouchImageView(final Context context, final AttributeSet attrs, boolean overflowLocked) {
        super(context, attrs);

        init(context);
        this.overflowLocked = overflowLocked;
        movementEnabled = true;
    }

    public void reset() {
        // Returning saveScale to 1 lets the next onMeasure that passes its size check rebuild the
        // fitted matrix; invalidate on its own only redraws with the current matrix.
        saveScale = 1;
        lastPoint = new PointF();
        invalidate();
    }

    private void init(final Context context) {
        // Important for the OnTouchListener
        super.setClickable(true);

        //Initialize the scale detector
        scaleDetector = new ScaleGestureDetector(context.getApplicationContext(), new ZoomScaleListener(this));

        // Initialize the matrix parameters
        matrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new PanTouchListener(this));
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * When set, the translation is not corrected to keep the image in bounds
     */
    private boolean overflowLocked;


    void fixTranslation() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        if (!overflowLocked) {
            // The content size is the fitted size times the zoom, so at saveScale 2 an 800 px wide
            // fitted image is checked as 1600 px.
            float fixTransX = getCorrection(transX, viewWidth, displayWidth * saveScale);
            float fixTransY = getCorrection(transY, viewHeight, displayHeight * saveScale);


            if (fixTransX != 0 || fixTransY != 0)
                matrix.postTranslate(fixTransX, fixTransY);
        }
    }


    float getCorrection(float trans, float view, float content) {
        float minTrans, maxTrans;

        // When the content fits, the translation may range from 0 to the free space; when it is
        // larger, from minus the overflow to 0, so no gap shows at an edge. With a view of 1000
        // and content of 1600 the range is -600 to 0: a translation of -700 gets +100, and one of
        // 50 gets -50.
        if (content <= view) {
            minTrans = 0;
            maxTrans = view - content;
        } else {
            minTrans = view - content;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

    float clampValue(float trans, float view, float content) {
        // A move along an axis is kept when overflow is locked or the content is larger than the
        // view on that axis. Otherwise it becomes 0, so content that fits cannot be dragged.
        if (overflowLocked || content > view) {
            return trans;
        }

        return 0;
    }

    /**
     * Gets the position of the image
     *
     * @return position of the image within the parent component
     */
    public int[] getImagePosition() {
        int[] result = {(int) imageLeft, (int) imageTop, (int) displayWidth, (int) displayHeight};
        AppUtils.logDebug("TouchIV", "ImagePosition " + (int) imageLeft + " " + (int) imageTop + " " + (int) displayWidth + " " + (int) displayHeight);
        return result;
    }

    private float imageLeft, imageTop;

    /**
     * Measure the ImageView and update parameters
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if ((lastHeight != viewWidth || lastHeight != viewHeight) &&
                viewWidth != 0 && viewHeight != 0) {
            lastHeight = viewHeight;
            lastWidth = viewWidth;
            
            if (saveScale == 1 || restart) {
                restart = false;

                Drawable drawable = getDrawable();
                // Resetting lastWidth and lastHeight to 0 makes the size check pass again on the
                // next measure, so the fit is computed once a drawable arrives.
                if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                    lastWidth = 0;
                    lastHeight = 0;
                    return;
                }

                int imageWidth = drawable.getIntrinsicWidth();
                int imageHeight = drawable.getIntrinsicHeight();
                float scaleX = ((float) viewWidth) / (float) imageWidth;
                float scaleY = ((float) viewHeight) / (float) imageHeight;
                // This is a plain fit-center: a 1000x800 view and a 500x500 image give a scale of
                // 1.6, an 800x800 image and 100 px side margins.
                float scale = Math.min(scaleX, scaleY);

                matrix.setScale(scale, scale);

                // Center the image
                float redundantYSpace = viewHeight - (scale * imageHeight);
                float redundantXSpace = viewWidth - (scale * imageWidth);
                redundantYSpace /= 2;
                redundantXSpace /= 2;

                matrix.postTranslate(redundantXSpace, redundantYSpace);

                if (saveScale == 1) {
                    imageLeft = redundantXSpace;
                    imageTop = redundantYSpace;
                }
                displayWidth = viewWidth - 2 * redundantXSpace;
                displayHeight = viewHeight - 2 * redundantYSpace;

                AppUtils.logDebug("TouchIV", "Calculated ImagePosition " + (int) imageLeft + " " + (int) imageTop + " " + (int) displayWidth + " " + (int) displayHeight);

                setImageMatrix(matrix);
            }
            // This runs even when the fit was skipped for a zoomed image, so a size change still
            // clamps the current translation.
            fixTranslation();
        }
    }

    /**
     * Sets the movement
     *
     * @param movementEnabled whether movement is enabled
     */
    public void setMovement(boolean movementEnabled) {
        this.movementEnabled = movementEnabled;
    }

}
