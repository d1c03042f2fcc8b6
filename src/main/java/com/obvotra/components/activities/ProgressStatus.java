/*
 * States a render job passes through, held in ProgressBackgroundThread.status.
 */
package com.obvotra.components.activities;

public enum ProgressStatus {
    NULL,
    INITIALIZED,
    UPLOADING,
    PROCESSING,
    READY, FINISH, ERROR, CANCEL
}
