/*
 * The three states a processing run can be in: in progress, failed or finished.
 */
package com.obvotra.components.activities;

public enum ProcessState {
    Progress,
    Error,
    Successfull
}
