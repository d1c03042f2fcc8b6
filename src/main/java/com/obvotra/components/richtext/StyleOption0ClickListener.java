package com.obvotra.components.richtext;

import android.view.View;

/**
 * Applies style option 0 directly, without unchecking any of the other buttons.
 */
class StyleOption0ClickListener implements View.OnClickListener {

    final RichEditText editText;
    
    StyleOption0ClickListener(RichEditText richedittext)
    {
        editText = richedittext;
    }
    
    public void onClick(View view)
    {
        editText.applyStyle(0);
    }
}
