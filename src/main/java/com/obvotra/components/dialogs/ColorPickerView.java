/*
 * Draws a hue ring around a saturation/value square, with a filled OK area below them, and lets
 * the user pick a color by touch. All state lives in the hsv array: onDraw renders the ring
 * marker, the square marker and the OK fill from it, and onTouchEvent changes it. A gesture is
 * tied to the region where it started (tracking), so a drag that leaves the ring or the square
 * keeps changing the same component. The listener gets the color only when a touch both starts and
 * ends inside the OK area.
 */
package com.obvotra.components.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue ring around a saturation/value square, with an OK area below showing the chosen color.
 * Tapping the OK area passes the color to the listener.
 */
class ColorPickerView extends View {
    /**
     * Region where the current gesture started; it decides what ACTION_MOVE changes.
     */
    private static final int NONE = 0, RING = 1, SQUARE = 2, OK = 3;

    private final ColorSelectListener listener;
    private final String okLabel;
    private final int radius;
    private final int ringWidth;
    /**
     * Current color: hue in degrees 0–360, saturation and value 0–1.
     */
    private final float[] hsv = new float[3];
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint okPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF square = new RectF();
    private final RectF okArea = new RectF();
    private int tracking = NONE;

    ColorPickerView(Context context, ColorSelectListener listener, int initialColor, int size, String okLabel) {
        super(context);
        this.listener = listener;
        this.okLabel = okLabel;
        // radius is half the view's width. It is kept at least 8, and the ring at least 2 wide, so
        // the square has room; e.g. size 100 gives radius 100 and ringWidth 25.
        radius = Math.max(size, 8);
        ringWidth = Math.max(radius / 4, 2);
        Color.colorToHSV(initialColor, hsv);
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Seven stops at 0, 60, …, 300 and (6*60)%360 = 0 degrees, so the sweep ends on the
            // same red it starts with and the ring has no seam.
            hues[i] = Color.HSVToColor(new float[]{(i * 60) % 360, 1f, 1f});
        }
        ringPaint.setShader(new SweepGradient(radius, radius, hues, null));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);

        // Half side of the square is 0.68 of the ring's inner radius; its corners then lie at
        // about 0.96 of that radius, inside the ring. With radius 100 and ring 25, half is 51 and
        // the square spans 49..151.
        float half = (radius - ringWidth) * 0.68f;
        square.set(radius - half, radius - half, radius + half, radius + half);
        // The OK area spans the full width and starts half a ring width below the circle; with
        // radius 100 and ring 25 it runs from 212.5 to 262.5.
        okArea.set(0, 2 * radius + ringWidth / 2f, 2 * radius, 2 * radius + ringWidth / 2f + radius / 2f);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Math.max(radius / 5f, 10f));
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2);
        markPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: width is 2*radius and height is the OK area's bottom
        // rounded up (263 in the example above).
        setMeasuredDimension(2 * radius, (int) Math.ceil(okArea.bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred half a ring width inside the edge, so the ring's outer edge
        // touches the view bounds.
        canvas.drawCircle(radius, radius, radius - ringWidth / 2f, ringPaint);

        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        // The shaders are rebuilt on every draw because the hue can change. White-to-black top to
        // bottom is multiplied by white-to-hue left to right, so the top left is white, the top
        // right is the pure hue and the bottom is black.
        Shader value = new LinearGradient(square.left, square.top, square.left, square.bottom,
                Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(square.left, square.top, square.right, square.top,
                Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        squarePaint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(square, squarePaint);

        double angle = Math.toRadians(hsv[0]);
        float ringMiddle = radius - ringWidth / 2f;
        // The ring marker sits at the hue angle on the ring's middle line, using the same angle
        // convention as the atan2 in onTouchEvent.
        canvas.drawCircle(radius + (float) Math.cos(angle) * ringMiddle, radius + (float) Math.sin(angle) * ringMiddle,
                ringWidth / 3f, markPaint);
        // Saturation runs left to right, and value runs from 1 at the top to 0 at the bottom.
        canvas.drawCircle(square.left + hsv[1] * square.width(), square.top + (1 - hsv[2]) * square.height(),
                ringWidth / 4f, markPaint);

        int color = Color.HSVToColor(hsv);
        okPaint.setColor(color);
        canvas.drawRect(okArea, okPaint);
        // Light, unsaturated colors get a black label; all others get white.
        textPaint.setColor(hsv[2] > 0.6f && hsv[1] < 0.5f ? Color.BLACK : Color.WHITE);
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down until
        // the text is vertically centred in the OK area.
        canvas.drawText(okLabel == null ? "" : okLabel, okArea.centerX(),
                okArea.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                double distance = Math.hypot(x - radius, y - radius);
                // The checks are ordered: OK area, then square, then a ring band reaching 1.5 ring
                // widths inward from the edge. A touch inside the square is taken by the square
                // even where it overlaps that band.
                if (okArea.contains(x, y)) {
                    tracking = OK;
                } else if (square.contains(x, y)) {
                    tracking = SQUARE;
                } else if (distance <= radius && distance >= radius - ringWidth * 1.5f) {
                    tracking = RING;
                } else {
                    tracking = NONE;
                }
                // fall through: the touched point is applied at once
            case MotionEvent.ACTION_MOVE:
                if (tracking == RING) {
                    // With y pointing down, atan2 gives -180..180 degrees clockwise from the
                    // right; negative values are shifted into 0..360.
                    float hue = (float) Math.toDegrees(Math.atan2(y - radius, x - radius));
                    hsv[0] = hue < 0 ? hue + 360 : hue;
                    invalidate();
                } else if (tracking == SQUARE) {
                    // Clamping pins a drag that leaves the square to its nearest edge instead of
                    // pushing the values out of range.
                    hsv[1] = Math.max(0f, Math.min(1f, (x - square.left) / square.width()));
                    hsv[2] = Math.max(0f, Math.min(1f, 1 - (y - square.top) / square.height()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The color is reported only if the gesture also started on the OK area, so
                // dragging off it before lifting cancels the pick.
                if (tracking == OK && okArea.contains(x, y) && listener != null) {
                    listener.onColorChanged(Color.HSVToColor(hsv));
                }
                // Resets the region so a later touch starts fresh.
                tracking = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
