/*
 * Snapshot of a RichEditText's text and cursor position. The defaults set first are overwritten by
 * the arguments, and modified always starts false.
 */
package com.obvotra.components.richtext;

public class EditHistoryEntry
{
    final RichEditText editText;
    CharSequence text;
    boolean modified;
    int cursorPosition;
    
    public EditHistoryEntry(RichEditText editText, CharSequence text, int cursorPosition)
    {
        this.text = "";
        modified = false;
        this.cursorPosition = -1;
        this.editText = editText;
        this.text = text;
        this.cursorPosition = cursorPosition;
    }
}
