/*
 * A floating FrameLayout panel with a toggle button that opens and closes a strip of tool slots,
 * and that snaps to the left edge, right edge, top or bottom of its parent. snapToSide measures
 * the parent and picks a HorizontalPosition. It then rebuilds the four show and hide animations
 * through applyHorizontalPosition and sets the vertical state with snapVertically. expand and
 * collapse play those animations, and collapse leaves the final hiding to HidePanelRunnable 320 ms
 * later. Clicks on the toggle button reach expand and collapse through PanelButtonClickListener.
 * The animations stay null until applyHorizontalPosition has run, so snapToSide must be called
 * before the first expand or collapse.
 */
package com.obvotra.components.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DimenResources;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomPanelButton extends FrameLayout {

    /**
     * Root returned by inflating the layout into this view, and the starting point of every child
     * lookup by id.
     */
    private View panelView;
    LinearLayout content;
    private View toggleFrame;

    /**
     * Each entry must be a Button, because setButtonsEnabled casts every element it iterates.
     */
    private List buttons = new ArrayList();
    private int initialX = 0;
    private int initialWidth = 0;
    private int initialHeight = 0;
    private final int edgePadding = 
            Math.round(getResources().getDimension(
                    DimenResources.panelButton_scrollPadding)) +
                    Math.round(getResources().getDimension(
                    DimenResources.panelButton_tablePadding));
    private final int elementSize = Math.round(
        getResources().getDimension(
                DimenResources.panelButton_sizeElement));
    private final int interPadding = Math.round(
        getResources().getDimension(
                DimenResources.panelButton_interPadding));
    /**
     * Snap threshold in pixels: when the toggle frame's center comes closer than this to a parent
     * edge, snapToSide or snapVertically attaches the panel to that edge.
     */
    private final int minDistanceToParent = Math.round(
                                                getResources()
                                                .getDimension(DimenResources.panelButton_minDistanceParent));
    private final int minWidthHeight = Math.round(
            getResources()
                       .getDimension(DimenResources.panelButton_minWidthHeight_elem));
    /**
     * Holds the last value passed to setButtonsEnabled.
     */
    private boolean enabled = true;
    private boolean dragging = false;

    /**
     * Horizontal shift used while attached right: expand moves the panel left by it,
     * HidePanelRunnable moves it back, and the right-side animations slide the toggle frame by it.
     * Those animations copy the value when they are built, so after it changes
     * applyHorizontalPosition has to run again.
     */
    int hiddenOffset;

    /**
     * Expand sets this true on every side and collapse sets it false, so a second click collapses.
     */
    boolean expanded = false;

    /**
     * Starts as ATTACH_RIGHT before any animation exists, which is why snapToSide also checks
     * showTranslate for null. HidePanelRunnable reads this field.
     */
    HorizontalPosition horizontalPosition = HorizontalPosition.ATTACH_RIGHT;
    private VerticalPosition verticalPosition = VerticalPosition.ATTACH_UP;

    private TranslateAnimation showTranslate;
    private TranslateAnimation hideTranslate;
    private ScaleAnimation showScale;
    private ScaleAnimation hideScale;
    /**
     * Loaded only on API 21 and above because fast_out_slow_in is a Lollipop resource. Otherwise
     * it stays null and applyHorizontalPosition uses AccelerateDecelerateInterpolator instead.
     */
    Interpolator interpolator;
    private Handler handler;

    /**
     * Each instance has eleven ids of its own for the tool slots inside content, and
     * setToolsEnabled finds the slots by these ids. generateViewId needs API 17, so older versions
     * take ids from AppUtils.nextId.
     */
    public final int toolSlot0Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot1Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot2Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot3Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot4Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot5Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot6Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot7Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot8Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot9Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();
    public final int toolSlot10Id = AppConfig.sdkVersion < 17 ? AppUtils.nextId(): View.generateViewId();

    private static final Set TOOL_NAMES = new HashSet(Arrays.asList(
            "Zoom", "Rotate", "Cutout", "To back", "To front", "Bight", "Contrast", "Saturation", "Hue", "Alpha", "Dup", "Skew Horizontal",
            "Skew Vertical", "Flip Horizontal", "Flip Vertical", "Delete", "Expand Horizontal", "Expand Vertical"));

    public CustomPanelButton(Context context, int width, int height) {
        super(context);
        initView(context, width, height);
    }

    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initView(Context context, int width, int height){
        // Anchored to the top right of a FrameLayout parent, matching the default ATTACH_RIGHT and
        // ATTACH_UP state.
        FrameLayout.LayoutParams lp =new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT|Gravity.TOP);
        setLayoutParams(lp);
        // Inflating with this as root attaches the layout's views to the panel and returns the
        // panel itself, so panelView is this view.
        panelView = View.inflate(context, LayoutResources.custom_panel_button, this);

        initialWidth = width;
        initialHeight = height;

        content = (LinearLayout) panelView.findViewById(ComponentViewIds.panel_content);
        // Hidden at first to match expanded being false.
        content.setVisibility(View.INVISIBLE);
        toggleFrame =  panelView.findViewById(ComponentViewIds.toggle_frame);

        handler = new Handler();

        if (AppConfig.sdkVersion > 20) {
            interpolator =  AnimationUtils.loadInterpolator(context.getApplicationContext(),
                    android.R.interpolator.fast_out_slow_in);
        }

        Button panel_button = (Button) panelView.findViewById(ComponentViewIds.toggle_button);
        panel_button.setOnClickListener(new PanelButtonClickListener(this));

        // The buttons and the tool slots stay disabled until the setters are called with true.
        setButtonsEnabled(false);
        setToolsEnabled(false);
    }

    /**
     * Sets horizontalPosition and rebuilds all four animations for that side. On the left and in
     * free movement nothing translates, and content scales from its left edge (pivot x 0.0). When
     * attached right, the toggle frame slides between hiddenOffset and 0, and content scales from
     * its right edge (pivot x 1.0). The Y scale stays at 1.0, so only the width animates.
     */
    private void applyHorizontalPosition(HorizontalPosition position) {
        if (position == HorizontalPosition.MOVE_X || position == HorizontalPosition.ATTACH_LEFT) {
            horizontalPosition = position;
            showTranslate = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f);
            showScale = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            hideTranslate = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f);
            hideScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else if (position == HorizontalPosition.ATTACH_RIGHT) {
            horizontalPosition = position;
            showTranslate = new TranslateAnimation(TranslateAnimation.ABSOLUTE, hiddenOffset, TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f);
            showScale = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            hideTranslate = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, hiddenOffset,
                    TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f);
            hideScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // All four animations share one interpolator and a 300 ms duration. collapse waits 320 ms
        // so that the hide animations have ended before HidePanelRunnable runs.
        if (AppConfig.sdkVersion > 20) {
            showTranslate.setInterpolator(interpolator);
            hideTranslate.setInterpolator(interpolator);
            showScale.setInterpolator(interpolator);
            hideScale.setInterpolator(interpolator);
        } else {
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            showTranslate.setInterpolator(interpolator);
            hideTranslate.setInterpolator(interpolator);
            showScale.setInterpolator(interpolator);
            hideScale.setInterpolator(interpolator);
        }
        showScale.setDuration(300);
        showTranslate.setDuration(300);
        hideScale.setDuration(300);
        hideTranslate.setDuration(300);

    }

    /**
     * Tests whether the event point lies inside view after converting view's window position into
     * the parent's coordinates. The event must therefore be in this panel's parent coordinate
     * space, and the parent must be a ViewGroup. For example, a view at window (300, 500) inside a
     * parent at (0, 200) gives a rectangle starting at (300, 300).
     */
    public boolean isTouchOver(MotionEvent event, View view){
        int [] viewLocation = new int[2];
        int [] parentLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        AppUtils.setVerboseLogging(getParent() instanceof ViewGroup);

        ((ViewGroup) getParent()).getLocationInWindow(parentLocation);
        int x = viewLocation[0] - parentLocation[0];
        int y = viewLocation[1] - parentLocation[1];
        Rect rect = new Rect(x, y, x+view.getWidth(), y+view.getHeight());
        return rect.contains(
                Math.round(event.getX()),
                Math.round(event.getY()));
    }

    /**
     * Does nothing when already collapsed. The hide animations start now, but content stays
     * visible until HidePanelRunnable hides it 320 ms later, after the 300 ms animations have
     * ended.
     */
    public void collapse(){
        if (expanded) {
            expanded = false;
            content.startAnimation(hideScale);
            toggleFrame.startAnimation(hideTranslate);
            // A GONE move button stays GONE; only a shown one is switched.
            if (panelView.findViewById(ComponentViewIds.move_button).getVisibility() != View.GONE) {
                panelView.findViewById(ComponentViewIds.move_button).setVisibility(View.INVISIBLE);
            }
            handler.postDelayed(new HidePanelRunnable(this), 320);
        }
    }

    /**
     * Does nothing when already expanded. With ATTACH_RIGHT the panel first moves left by
     * hiddenOffset while showTranslate starts the toggle frame at +hiddenOffset. The toggle frame
     * therefore stays put on screen at first and then slides left into place. HidePanelRunnable
     * undoes the shift.
     */
    public void expand(){
        if (!expanded) {
            if(horizontalPosition == HorizontalPosition.ATTACH_RIGHT){
                setX(getX()-hiddenOffset);
            }
            expanded = true;

            content.setVisibility(View.VISIBLE);
            if (panelView.findViewById(ComponentViewIds.move_button).getVisibility() != View.GONE) {
                panelView.findViewById(ComponentViewIds.move_button).setVisibility(View.VISIBLE);
            }
            toggleFrame.startAnimation(showTranslate);
            content.startAnimation(showScale);
        }
    }

    /**
     * Scales the whole panel to 110%. When collapsed it also shifts right by 0.04375 of the width,
     * for example 14 px for a 320 px panel. zoomOut subtracts the same amount, which only cancels
     * out if the width and expanded are the same at both calls.
     */
    public void zoomIn() {
        if (expanded) {
            animate().scaleX(1.1f).scaleY(1.1f).start();
        } else {
            animate().translationXBy((float) (getWidth()*0.04375))
                    .scaleX(1.1f).scaleY(1.1f).start();
        }
    }

    public void zoomOut() {
        if (expanded) {
            animate().scaleX(1).scaleY(1).start();
        } else {
            animate().translationXBy(-(float) (getWidth()*0.04375))
                    .scaleX(1).scaleY(1).start();
        }
    }

    /**
     * Stores the flag and applies it to every entry in buttons.
     */
    public void setButtonsEnabled(Boolean enabled){
        this.enabled = enabled;
        for(Object button:buttons){
            ((Button) button).setEnabled(enabled);
        }
    }

    /**
     * Sets the enabled state of the seek bar, the reset button and the tool button inside each of
     * the eleven slots. A slot id that content does not contain is skipped. A slot that is found
     * must hold all three children.
     */
    public void setToolsEnabled(boolean enabled) {
        if (content.findViewById(toolSlot0Id) != null) {
            ((SeekBar) content.findViewById(toolSlot0Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot0Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot0Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot1Id) != null) {
            ((SeekBar) content.findViewById(toolSlot1Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot1Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot1Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot2Id) != null) {
            ((SeekBar) content.findViewById(toolSlot2Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot2Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot2Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot3Id) != null) {
            ((SeekBar) content.findViewById(toolSlot3Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot3Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot3Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot4Id) != null) {
            ((SeekBar) content.findViewById(toolSlot4Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot4Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot4Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot5Id) != null) {
            ((SeekBar) content.findViewById(toolSlot5Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot5Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot5Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot6Id) != null) {
            ((SeekBar) content.findViewById(toolSlot6Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot6Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot6Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot7Id) != null) {
            ((SeekBar) content.findViewById(toolSlot7Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot7Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot7Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot8Id) != null) {
            ((SeekBar) content.findViewById(toolSlot8Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot8Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot8Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot9Id) != null) {
            ((SeekBar) content.findViewById(toolSlot9Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot9Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot9Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
        if (content.findViewById(toolSlot10Id) != null) {
            ((SeekBar) content.findViewById(toolSlot10Id).findViewById(ComponentViewIds.seekBarTool)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot10Id).findViewById(ComponentViewIds.buttonReset)).setEnabled(enabled);
            ((Button) content.findViewById(toolSlot10Id).findViewById(ComponentViewIds.buttonTool)).setEnabled(enabled);
        }
    }

    /**
     * Picks the vertical state from the toggle frame's vertical center, given the parent height
     * bottomY. Within minDistanceToParent of the top it sets Y to 0, within it of the bottom it
     * places the panel's bottom at bottomY, and otherwise Y is left alone. For example, with
     * threshold 48, bottomY 1920, Y 1850 and toggle height 60, 1920 - 1880 = 40 < 48, so the panel
     * attaches down.
     */
    private void snapVertically(int bottomY){
        if (getY() + toggleFrame.getHeight()/2 < minDistanceToParent) {
            setY(0);
            verticalPosition = VerticalPosition.ATTACH_UP;
        } else if (bottomY - (getY() + toggleFrame.getHeight()/2) < minDistanceToParent){
            setY(bottomY - getHeight());
            verticalPosition = VerticalPosition.ATTACH_DOWN;
        }else {
            verticalPosition = VerticalPosition.MOVE_Y;
        }
    }

    /**
     * Attaches the panel to a side and expands it when the toggle frame's horizontal center is
     * within minDistanceToParent of that side. Otherwise it only snaps vertically and switches to
     * MOVE_X without expanding. Without a parent both sizes stay 0.
     */
    public void snapToSide() {
        int parentWidth = 0;
        int parentHeight = 0;
        if (getParent() != null) {
            parentWidth = ((ViewGroup) getParent()).getWidth();
            parentHeight = ((ViewGroup) getParent()).getHeight();
        }
        if (parentWidth - (getX() + toggleFrame.getWidth()/2) < minDistanceToParent) {
            // showTranslate is null until applyHorizontalPosition first runs, even though
            // horizontalPosition starts as ATTACH_RIGHT, so the first right snap also builds the
            // animations.
            if(horizontalPosition != HorizontalPosition.ATTACH_RIGHT || showTranslate == null){
                applyHorizontalPosition(HorizontalPosition.ATTACH_RIGHT);
            }
            // Placed hiddenOffset past the right edge so that expand's left shift on a collapsed
            // panel lands it flush. With parent width 1080, panel width 400 and offset 300, X is
            // 980 here and 680 after expand, ending at 1080.
            setX(parentWidth - getWidth() + hiddenOffset);
            snapVertically(parentHeight);
            expand();
        } else if (getX() + toggleFrame.getWidth()/2 < minDistanceToParent) {
            if(horizontalPosition != HorizontalPosition.ATTACH_LEFT){
                applyHorizontalPosition(HorizontalPosition.ATTACH_LEFT);
            }
            setX(0);
            snapVertically(parentHeight);
            expand();
        } else {
            snapVertically(parentHeight);
            if(horizontalPosition != HorizontalPosition.MOVE_X){
                applyHorizontalPosition(HorizontalPosition.MOVE_X);
            }
        }
    }

}
