/*
 * Image getter for Html parsing that returns no drawable for any source, so embedded images are
 * never loaded.
 */
package com.obvotra.components.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;

class NullImageGetter implements Html.ImageGetter
{
    final RichEditText editText;
    
    NullImageGetter(RichEditText editText)
    {
        this.editText = editText;
    }
    
    public Drawable getDrawable(String source)
    {
        return null;
    }
}
