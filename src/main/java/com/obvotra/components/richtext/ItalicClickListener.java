package com.obvotra.components.richtext;

import android.view.View;

/**
 * Applies italic (style 1) directly, without unchecking any of the other buttons.
 */
class ItalicClickListener implements View.OnClickListener {

    final RichEditText editText;

    ItalicClickListener(RichEditText editText)
    {
        this.editText = editText;
    }
    
    public void onClick(View view)
    {
        // Italic combines with every style, so applyStyle cuts only italic spans here.
        editText.applyStyle(1);
    }
}
