/*
 * Chooses whether the photo dialog's status runnables switch its previewMode flag.
 */
package com.obvotra.components.dialogs;

public enum PickPhotoMode {
    PREVIEW_MODE,
    DESCRIPTION_MODE;
}
