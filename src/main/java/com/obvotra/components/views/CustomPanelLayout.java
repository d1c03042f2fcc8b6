package com.obvotra.components.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.StyleableResources;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.gesture.MoveGestureDetector;

/**
 * Layout that hosts a button panel and handles its touch gestures.
 */
public class CustomPanelLayout extends FrameLayout implements View.OnTouchListener {

    /**
     * Created in init with the row and item counts read from XML, and added as this layout's only
     * child.
     */
    public CustomPanelButton panel;

    private Handler handler;
    protected boolean moving = false;
    private MoveGestureDetector gestureDetector;

    /**
     * Constructor of the layout
     *
     * @param context activity leading to this layout
     * @param attrs   XML attributes
     */
    public CustomPanelLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get the style arguments
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.CustomPanelButtonLayout, 0, 0);

        // Number of rows in the box
        int nRows = a.getInt(StyleableResources.CustomPanelButtonLayout_rowNumber, 3);

        // Number of items in a row
        int nRowItems = a.getInt(StyleableResources.CustomPanelButtonLayout_rowSize, 5);

        // Both values must be read before recycling, since the TypedArray cannot be used
        // afterwards. Missing attributes default to 3 rows of 5 items.
        a.recycle();

        // Set up the layout
        init(context, nRows, nRowItems);
    }

    /**
     * Initialization of the layout
     *
     * @param context activity leading to this layout
     * @param nRows   Number of rows in the box
     * @param nRowItems Number of items in a row
     */
    private void init(final Context context, int nRows, int nRowItems) {
        this.setOnTouchListener(this);
        // This call goes through the override below, which accepts only MATCH_PARENT in both
        // directions.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Bound to the Looper of the constructing thread; the long-press runnable is posted and
        // removed here.
        handler = new Handler();
        // Takes the application context rather than the activity, and gets every touch event
        // before the state checks in onTouch.
        gestureDetector = new MoveGestureDetector(context.getApplicationContext(), new PanelDragListener(this));

        //Initialisation of the custom button panel
        panel = new CustomPanelButton(context, nRows, nRowItems);

        addView(panel);
    }

    /**
     * Params that are not MATCH_PARENT for both width and height are dropped and the previous ones
     * are kept, so the layout keeps filling its parent.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT || params.height != ViewGroup.LayoutParams.MATCH_PARENT)
            return;
        super.setLayoutParams(params);
}

    /**
     * Set only by an ACTION_DOWN on the move button or the toggle frame. ACTION_UP is ignored
     * unless it is set.
     */
    boolean touchActive = false;
    Runnable longPressRunnable = new PanelScaleRunnable(this);
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Fed before the checks below, so the drag listener sees each event before moving is
        // cleared on ACTION_UP.
        gestureDetector.onTouchEvent(event);

        AppUtils.logDebug("CustomPanelLayout", "ON_TOUCH");

        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchActive) {
            // Releasing before 1000 ms cancels the pending long-press runnable.
            if (!moving) {
                handler.removeCallbacks(longPressRunnable);
            } else {
                // A drag ends by snapping the panel to a side and undoing the zoom applied on
                // ACTION_DOWN.
                panel.snapToSide();
                moving = false;
                panel.zoomOut();
            }
            AppUtils.logDebug("CustomPanelLayout", "on_Touch: ACTION_UP: " + moving);
            touchActive = false;
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtils.logDebug("CustomPanelLayout", "on_Touch: ACTION_DOWN");
            // A second press while a touch is active is ignored. The move button must also be
            // visible to start a drag.
            if (panel.isTouchOver(event, panel.findViewById(ComponentViewIds.move_button)) && panel.findViewById(ComponentViewIds.move_button).getVisibility() == View.VISIBLE && !touchActive) {
                AppUtils.logDebug("CustomPanelLayout", "on_Touch: ACTION_DOWN_MOVE");
                touchActive = true;
                moving = true;
                panel.zoomIn();
                return true;
            } else if (panel.isTouchOver(event, panel.findViewById(ComponentViewIds.toggle_frame)) && !touchActive) {
                AppUtils.logDebug("CustomPanelLayout", "on_Touch: ACTION_DOWN_PANEL");
                touchActive = true;
                // Long press on the panel triggers the delayed runnable
                handler.postDelayed(longPressRunnable, 1000);
                return true;
            }
        }
        // Unhandled events return false so they are not consumed.
        return false;
    }
}
