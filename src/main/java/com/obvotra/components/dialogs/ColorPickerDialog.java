/*
 * Hosts a ColorPickerView and hands the picked color to the caller's listener. onCreate sizes the
 * view from the display height and gives it a ColorPickerListener, which forwards the color to the
 * listener field and then dismisses the dialog.
 */
package com.obvotra.components.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

/**
 * Dialog to pick a color.
 */
public class ColorPickerDialog extends Dialog {

    ColorSelectListener listener;

    private int initialColor;

    /**
     * Static, so all instances share them, and each onCreate overwrites them with the current
     * display size.
     */
    private static int displayHeight;
    private static int displayWidth;

    public ColorPickerDialog(Context context, ColorSelectListener argListener, int argInitialColor) {
        super(context);
        this.listener=argListener;
        initialColor=argInitialColor;
    }

    /**
     * Builds the color picker view, sized relative to the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shadows the field; the view calls this wrapper, which also dismisses the dialog after
        // forwarding the color.
        final ColorPickerListener listener = new ColorPickerListener(this);

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // image fixed relative to screen size
        displayHeight = AppUtils.getDisplayHeight(display);
        displayWidth = AppUtils.getDisplayWidth(display);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        String okLabel = getContext().getString(StringIds.ok2);
        // Size is a quarter of the height minus 10, or a third on short screens: a height of 800
        // gives 190, and 320 gives 96 instead of 70.
        int size = (displayHeight / 4) - 10;
        if(displayHeight <= 320) {
            size = (displayHeight / 3) - 10;
        }
        ColorPickerView pickerView = new ColorPickerView(getContext(), listener, initialColor, size, okLabel);
        setContentView(pickerView, params);
        setTitle(StringIds.pick_color);
    }

}
