package com.obvotra.components.richtext;

import android.view.View;

/**
 * Strikethrough option: unchecks plain underline, double underline and error underline before
 * applying style 5.
 */
class StrikethroughClickListener implements View.OnClickListener {

    final RichEditText editText;
    
    StrikethroughClickListener(RichEditText editText)
    {
        this.editText = editText;
    }
    
    public void onClick(View view)
    {
        // All three buttons must be set, or the click throws. They are unchecked even when the
        // selection is empty.
        editText.underlineButton.setChecked(false);
        editText.doubleUnderlineButton.setChecked(false);
        editText.errorUnderlineButton.setChecked(false);
        editText.applyStyle(5);
    }
}
