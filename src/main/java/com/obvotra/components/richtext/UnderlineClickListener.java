package com.obvotra.components.richtext;

import android.view.View;

/**
 * Underline option: unchecks double underline, error underline and strikethrough before applying
 * style 2.
 */
class UnderlineClickListener implements View.OnClickListener {

    final RichEditText editText;
    
    UnderlineClickListener(RichEditText editText)
    {
        this.editText = editText;
    }
    
    public void onClick(View view)
    {
        // The other underline styles and strikethrough are unchecked first, so only this option
        // stays checked when style 2 is applied.
        editText.doubleUnderlineButton.setChecked(false);
        editText.errorUnderlineButton.setChecked(false);
        editText.strikethroughButton.setChecked(false);
        editText.applyStyle(2);
    }
}
