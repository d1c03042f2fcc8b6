/*
 * Button that greys out its background while disabled; each drawable-state change, including
 * enabling or disabling, re-applies the tint.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class GreyableButton extends Button {

    public GreyableButton(final Context context) {
        super(context);
    }

    public GreyableButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        final Drawable background = getBackground();
        if(background == null) return;
        // MULTIPLY with grey darkens every colour channel, and clearing the filter when enabled
        // restores the plain background; a button without a background is left alone.
        if(!isEnabled()) {
            background.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
        else background.setColorFilter(null);
    }
}
