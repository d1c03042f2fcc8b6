/*
 * ImageView that fits its drawable inside its measured size, centered and with its aspect kept, by
 * building a scale-then-translate matrix during onMeasure. The resulting on-screen rectangle is
 * kept in imageLeft, imageTop, displayWidth and displayHeight for getImagePosition. An optional
 * overlay view set through setOverlayBg is resized to the same width and height. The matrix is
 * rebuilt only while saveScale is 1 or restart is set, so a zoom that has already been applied is
 * not overwritten by later measures.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvotra.components.utils.AppUtils;

public class MaximizedImageView extends ImageView {

    Matrix matrix;

    // Width and height of the displayed image
    protected float displayWidth, displayHeight;

    // Width and height of this ImageView
    int viewWidth, viewHeight, lastWidth, lastHeight;

    // Matrix parameters
    float[] matrixValues;
    private boolean restart = false;
    private View overlayBg;
    private FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(0, 0);


    /**
     * Constructor for the ImageView
     *
     * @param context activity leading to this layout
     * @param attrs   XML style attributes
     */
    public MaximizedImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initMatrix();
    }

    private void initMatrix() {
        matrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Gets the position of the image
     *
     * @return position of the image within the parent component
     */
    public int[] getImagePosition() {
        // Values are truncated to whole pixels and ordered left, top, width, height; all of them
        // are 0 before the first fit is computed.
        int[] result = {(int) imageLeft, (int) imageTop, (int) displayWidth, (int) displayHeight};
        return result;
    }

    private float imageLeft, imageTop;

    /**
     * Measure the ImageView and update parameters
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setScaleType(ScaleType.MATRIX);



        AppUtils.logDebug("MaxIV", "ScaleType " + getScaleType());
        if (getScaleType() != ScaleType.MATRIX) {
            AppUtils.logDebug("MaxIV", "Not MATRIX ScaleType imageview");
            return;
        }

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if ((lastHeight != viewWidth || lastHeight != viewHeight) &&
                viewWidth != 0 && viewHeight != 0) {
            lastHeight = viewHeight;
            lastWidth = viewWidth;

            AppUtils.logDebug("MaxIV", "onmeasure savescale " + saveScale + " restart " + restart);

            if (saveScale != 1 && !restart) return;
            restart = false;
            Drawable drawable = getDrawable();
            AppUtils.logDebug("MaxIV", "onmeasure drawable conditions");
            // Without a drawable, or with an unknown intrinsic size, there is nothing to scale,
            // and the ratios below would divide by zero.
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                return;
            }

            int imageWidth = drawable.getIntrinsicWidth();
            int imageHeight = drawable.getIntrinsicHeight();
            // The smaller ratio makes the whole image fit. A 1000x800 view and a 500x500 image
            // give ratios of 2 and 1.6, so the scale is 1.6 and the image spans 800x800.
            float scaleX = ((float) viewWidth) / (float) imageWidth;
            float scaleY = ((float) viewHeight) / (float) imageHeight;
            float scale = Math.min(scaleX, scaleY);

            matrix.setScale(scale, scale);

            // Center the image
            float redundantYSpace = viewHeight - (scale * imageHeight);
            // Leftover space is halved so the image is centered: here (1000-800)/2 = 100 px
            // horizontally and 0 vertically, so displayWidth and displayHeight both come out as
            // 800.
            float redundantXSpace = viewWidth - (scale * imageWidth);
            redundantYSpace /= 2;
            redundantXSpace /= 2;

            matrix.postTranslate(redundantXSpace, redundantYSpace);

            // The image origin is recorded only when unzoomed, so getImagePosition keeps reporting
            // the fitted position.
            if (saveScale == 1) {
                imageLeft = redundantXSpace;
                imageTop = redundantYSpace;
            }
            displayWidth = viewWidth - 2 * redundantXSpace;
            displayHeight = viewHeight - 2 * redundantYSpace;

            setImageMatrix(matrix);

            setAdjustViewBounds(true);


            AppUtils.logDebug("MaxIV", "onmeasure finish");


            if (overlayBg != null) {

                AppUtils.logDebug("MaxIV", "onmeasure enter to bg config");

                // The same params object is reused on each pass; the overlay is centered in its
                // parent at the displayed image size and then made visible.
                bgParams.gravity = Gravity.CENTER;
                bgParams.width = (int) displayWidth;
                bgParams.height = (int) displayHeight;

                overlayBg.setLayoutParams(bgParams);
                overlayBg.setVisibility(View.VISIBLE);
                overlayBg.postInvalidate();
            }
        }
    }

    public void setOverlayBg(View overlay) {
        overlayBg = overlay;
        AppUtils.logDebug("MaxIV", "overlay black bg: " + overlayBg);
    }

    int mode = 0;
    float saveScale = 1f;

    PointF lastPoint = new PointF();
    PointF startPoint = new PointF();
    float minZoom = 1.0f;
    float maxZoom = 5f;
}
