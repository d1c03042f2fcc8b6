package com.obvotra.components.richtext;

import android.view.View;

/**
 * Applies bold (style 0) directly, without unchecking any of the other buttons.
 */
class BoldClickListener implements View.OnClickListener {

    final RichEditText editText;
    
    BoldClickListener(RichEditText editText)
    {
        this.editText = editText;
    }
    
    public void onClick(View view)
    {
        // Bold combines with every style, so applyStyle cuts only bold spans here.
        editText.applyStyle(0);
    }
}
