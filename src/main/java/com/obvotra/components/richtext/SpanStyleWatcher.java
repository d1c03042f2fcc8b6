/*
 * Keeps bold, italic and underline spans in a DroidWriterEditText in step with its three toggles
 * after every edit. Only afterTextChanged does any work. It checks the character just before the
 * caret: when a toggle is on and no matching span covers the character, it adds one. When the
 * toggle is off and a span exists, it cuts the character out of that span. A toggle that is null
 * is ignored.
 */
package com.obvotra.components.richtext;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

class SpanStyleWatcher implements TextWatcher
{
    final DroidWriterEditText editText;
    
    SpanStyleWatcher(DroidWriterEditText editText)
    {
        this.editText = editText;
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        //check whether the new character needs styling, if the formatting toggle buttons are set
        int position = Selection.getSelectionStart(editText.getText());
        if(position < 0) position = 0;
        CharacterStyle[] spans;
        if(position > 0)
        {
            spans = s.getSpans(position-1, position, CharacterStyle.class);
            StyleSpan boldSpan = null, italicSpan = null;
            UnderlineSpan underSpan = null;
            // If several spans of one kind cover the character, the last one returned is the one
            // adjusted.
            for(int i=0; i<spans.length; i++)
            {
                if(spans[i] instanceof StyleSpan)
                {
                    if(((StyleSpan)spans[i]).getStyle() == Typeface.BOLD)
                        boldSpan = (StyleSpan) spans[i];
                    else if(((StyleSpan)spans[i]).getStyle() == Typeface.ITALIC)
                        italicSpan = (StyleSpan) spans[i];
                }
                else if(spans[i] instanceof UnderlineSpan)
                    underSpan = (UnderlineSpan) spans[i];
            }
            if(editText.boldToggle != null)
            {
                // EXCLUSIVE_INCLUSIVE lets the new span grow as typing continues at its end, so
                // one span can cover a whole run of characters.
                if(editText.boldToggle.isChecked() && boldSpan==null)
                    s.setSpan(new StyleSpan(Typeface.BOLD), position-1, position, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                else if(!editText.boldToggle.isChecked() && boldSpan!=null)
                {
                    // Splitting example: a bold span 2..6 with the caret at 5 (new character at 4)
                    // becomes 2..4 and 5..6, so only the new character loses bold.
                    int start = s.getSpanStart(boldSpan), end = s.getSpanEnd(boldSpan);
                    s.removeSpan(boldSpan);
                    if(start <= position-1)
                        s.setSpan(new StyleSpan(Typeface.BOLD), start, position-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    if(end > position)
                        s.setSpan(new StyleSpan(Typeface.BOLD), position, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            // Italic and underline below follow the same add-or-split rule as bold.
            if(editText.italicsToggle != null && editText.italicsToggle.isChecked() && italicSpan==null)
                s.setSpan(new StyleSpan(Typeface.ITALIC), position-1, position, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            else if(editText.italicsToggle != null && !editText.italicsToggle.isChecked() && italicSpan!=null)
            {
                int start = s.getSpanStart(italicSpan), end = s.getSpanEnd(italicSpan);
                s.removeSpan(italicSpan);
                if(start <= position-1) s.setSpan(new StyleSpan(Typeface.ITALIC), start, position-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if(end > position) s.setSpan(new StyleSpan(Typeface.ITALIC), position, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if(editText.underlineToggle != null && editText.underlineToggle.isChecked() && underSpan==null)
                s.setSpan(new UnderlineSpan(), position-1, position, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            else if(editText.underlineToggle != null && !editText.underlineToggle.isChecked() && underSpan!=null)
            {
                int start = s.getSpanStart(underSpan), end = s.getSpanEnd(underSpan);
                s.removeSpan(underSpan);
                if(start <= position-1) s.setSpan(new UnderlineSpan(), start, position-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if(end > position) s.setSpan(new UnderlineSpan(), position, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
