/*
 * Click handler for the error-underline toggle. It unchecks the underline, double-underline and
 * strikethrough toggles so at most one line style stays checked, then calls applyStyle(4).
 */
package com.obvotra.components.richtext;

import android.view.View;

class ErrorUnderlineClickListener implements View.OnClickListener {

    final RichEditText editText;
    
    ErrorUnderlineClickListener(RichEditText editText)
    {
        this.editText = editText;
    }
    
    public void onClick(View view)
    {
        editText.underlineButton.setChecked(false);
        editText.doubleUnderlineButton.setChecked(false);
        editText.strikethroughButton.setChecked(false);
        editText.applyStyle(4);
    }
}
