package com.obvotra.components.richtext;

import android.view.View;

/**
 * Strikethrough option: unchecks plain underline, double underline and error underline before
 * applying style 5.
 */
class StyleOption5ClickListener implements View.OnClickListener {

    final RichEditText editText;
    
    StyleOption5ClickListener(RichEditText richedittext)
    {
        editText = richedittext;
    }
    
    public void onClick(View view)
    {
        editText.underlineButton.setChecked(false);
        editText.doubleUnderlineButton.setChecked(false);
        editText.errorUnderlineButton.setChecked(false);
        editText.applyStyle(5);
    }
}
