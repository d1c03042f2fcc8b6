/*
 * Click handler for the double-underline toggle. It unchecks the underline, error-underline and
 * strikethrough toggles so at most one line style stays checked, then calls applyStyle(3).
 */
package com.obvotra.components.richtext;

import android.view.View;

class DoubleUnderlineClickListener implements View.OnClickListener {

    final RichEditText editText;
    
    DoubleUnderlineClickListener(RichEditText editText)
    {
        this.editText = editText;
    }
    
    public void onClick(View view)
    {
        editText.underlineButton.setChecked(false);
        editText.errorUnderlineButton.setChecked(false);
        editText.strikethroughButton.setChecked(false);
        editText.applyStyle(3);
    }
}
