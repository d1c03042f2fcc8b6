package com.obvotra.components.richtext;

import android.view.View;

/**
 * Applies style option 1 directly, without unchecking any of the other buttons.
 */
class StyleOption1ClickListener implements View.OnClickListener {

    final RichEditText editText;

    StyleOption1ClickListener(RichEditText richedittext)
    {
        editText = richedittext;
    }
    
    public void onClick(View view)
    {
        editText.applyStyle(1);
    }
}
