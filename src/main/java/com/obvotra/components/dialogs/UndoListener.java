/*
 * Callback that receives the token given to UndoBar.show when undo is tapped.
 */
package com.obvotra.components.dialogs;

import android.os.Parcelable;

public interface UndoListener {
    public void onUndo(Parcelable token);
}
