/*
 * Click handler that empties the given RichEditText by replacing its whole content with an empty
 * string.
 */
package com.obvotra.components.richtext;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener
{
    final RichEditText editText;
    
    ClearTextClickListener(RichEditText editText)
    {
        this.editText = editText;
    }
    
    public void onClick(View v)
    {
        editText.setText("");
    }
}
