package com.obvotra.components.richtext;

/**
 * Snapshot of the text and cursor position for an undo/redo history; cursorPosition is -1 when
 * unset.
 */
public class EditHistoryEntry
{
    final RichEditText editText;
    CharSequence text;
    boolean modified;
    int cursorPosition;
    
    public EditHistoryEntry(RichEditText richedittext, CharSequence charsequence, int i)
    {
        text = "";
        modified = false;
        cursorPosition = -1;
        editText = richedittext;
        text = charsequence;
        cursorPosition = i;
    }
}
