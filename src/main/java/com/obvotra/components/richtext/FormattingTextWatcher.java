/*
 * Styles each character typed into a RichEditText according to its formatting toggles. For every
 * edit, beforeTextChanged runs first: it records how many characters are coming and sets three
 * flags from the span type ids found next to the edit point. afterTextChanged then combines those
 * flags with the toggle states and adds spans to the single character before the caret. The flags
 * are reset on every edit, so they only pass information from one edit's before call to its after
 * call.
 */
package com.obvotra.components.richtext;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.obvotra.components.utils.AppUtils;

class FormattingTextWatcher implements TextWatcher
{
    final RichEditText editText;
    /**
     * Set when the scanned character has a span with type id 1000. The two fields below do the
     * same for ids 1001 and 1002.
     */
    boolean underlinePresent;
    boolean doubleUnderlinePresent;
    boolean errorUnderlinePresent;
    /**
     * The "after" count from the latest beforeTextChanged call. afterTextChanged styles only when
     * it is exactly 1.
     */
    int pendingInsertLength;
    
    FormattingTextWatcher(RichEditText editText)
    {
        this.editText = editText;
        underlinePresent = false;
        doubleUnderlinePresent = false;
        errorUnderlinePresent = false;
        pendingInsertLength = 0;
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        //check whether the new character needs styling, if the formatting toggle buttons are set.
        int position = Selection.getSelectionStart(s);
        AppUtils.logDebug("RichEditText", "after text changed: editable: !" + s + "!, position: " + position);
        CharacterStyle[] spans;
        // Pastes and multi-character replacements are skipped, and so is a caret at 0, which has
        // no preceding character. The new character is the one at position-1.
        if(position > 0 && pendingInsertLength == 1) //only style the new character
        {
            // A typed space gets no spans, so no line style, bold, italic or strikethrough is
            // drawn under it.
            if(s.subSequence(position-1, position).toString().equals(" ")){
                AppUtils.logDebug("AMAZON", "space");
            } 
            else {
                // Checked toggles win in the order underline, double underline, error underline.
                // Otherwise a flag from beforeTextChanged carries the neighbouring line style onto
                // the new character when that test's other toggle conditions hold.
                // EXCLUSIVE_EXCLUSIVE stops spans from growing over later typing, so each
                // character is styled on its own.
                if(editText.underlineButton.isChecked() || (underlinePresent && !editText.doubleUnderlineButton.isChecked() && !editText.errorUnderlineButton.isChecked() && !editText.strikethroughButton.isChecked())) {
                    //under
                    AppUtils.logDebug("AMAZON", "underline");
                    s.setSpan(editText.new MyUnderlineSpan(), position - 1, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if(editText.doubleUnderlineButton.isChecked() || (doubleUnderlinePresent && !editText.errorUnderlineButton.isChecked() && editText.strikethroughButton.isChecked())) {
                    //double under
                    AppUtils.logDebug("AMAZON", "underdouble");
                    s.setSpan(editText.new UnderDoubleSpan(), position - 1, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if(editText.errorUnderlineButton.isChecked() || (errorUnderlinePresent && editText.strikethroughButton.isChecked())){
                    //undererror
                    AppUtils.logDebug("AMAZON", "undererror");
                    s.setSpan(editText.new UnderErrorSpan(), position - 1, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    AppUtils.logDebug("AMAZON", "else");
                    // No line style applies here, so any UnderlineSpan, including subclasses, that
                    // overlaps the new character is removed.
                    spans = s.getSpans(position-1, position, CharacterStyle.class);
                    for(int i = 0; i<spans.length; i++) {
                        if(spans[i] instanceof UnderlineSpan)
                            s.removeSpan(spans[i]);
                    }
                }
                // Bold, italic and strikethrough are independent of the underline chain; each adds
                // its own span when its toggle is checked.
                if(editText.boldButton.isChecked())
                    s.setSpan(new StyleSpan(Typeface.BOLD), position - 1, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(editText.italicButton.isChecked())
                    s.setSpan(new StyleSpan(Typeface.ITALIC), position - 1, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(editText.strikethroughButton.isChecked()) {
                    s.setSpan(new StrikethroughSpan(), position - 1, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Cleared before the scan so a result from an earlier edit never leaks into this one.
        underlinePresent = false;
        doubleUnderlinePresent = false;
        errorUnderlinePresent = false;
        pendingInsertLength = after;
        AppUtils.logDebug("RichEditText", "before text changed: s: !" + s + "!, start: " + start + ", count: " + count + ", after: " + after);
        if(count > after){ //deleting characters
            // For a deletion, start+after is the end of the remaining text, so the scan covers the
            // character left before the caret. Example: a backspace at index 5 gives start 4,
            // count 1, after 0 and scans 3..4. Each span is cast to ParcelableSpan, so every
            // CharacterStyle in range must implement it.
            CharacterStyle[] spans = ((Spanned)s).getSpans((start+after)-1, start+after, CharacterStyle.class);
            for(int i=0; i<spans.length; i++) {
                if(((ParcelableSpan)spans[i]).getSpanTypeId() == 1000)
                    underlinePresent = true;
                else if(((ParcelableSpan)spans[i]).getSpanTypeId() == 1001)
                    doubleUnderlinePresent = true;
                else if(((ParcelableSpan)spans[i]).getSpanTypeId() == 1002)
                    errorUnderlinePresent = true;
            }
        } else if(start == 0 && count == 0) //do nothing, initializing text box, no span
            return;
        else {
            // For an insertion, the scan covers the character before the end of the replaced
            // range. Example: typing at index 5 gives start 5, count 0 and scans 4..5. The case
            // start 0, count 0 returned above because its range would begin at -1.
            CharacterStyle[] spans = ((Spanned)s).getSpans((start+count)-1, (start+count), CharacterStyle.class);
            for(int i=0; i<spans.length; i++) {
                if(((ParcelableSpan)spans[i]).getSpanTypeId() == 1000)
                    underlinePresent = true;
                else if(((ParcelableSpan)spans[i]).getSpanTypeId() == 1001)
                    doubleUnderlinePresent = true;
                else if(((ParcelableSpan)spans[i]).getSpanTypeId() == 1002)
                    errorUnderlinePresent = true;
            }
        }
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
