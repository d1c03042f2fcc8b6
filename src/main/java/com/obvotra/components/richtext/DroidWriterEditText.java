package com.obvotra.components.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ToggleButton;

/**
 * Edit text whose typed characters take the bold, italic and underline state of its toggles
 * (through SpanStyleWatcher); a toggle left null is ignored.
 */
public class DroidWriterEditText extends EditText
{
    ToggleButton boldToggle;
    ToggleButton italicsToggle;
    ToggleButton underlineToggle;

    public DroidWriterEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The three toggles have no setter here and stay null until code in this package assigns
        // them.
        addTextChangedListener(new SpanStyleWatcher(this));
    }
}
