/*
 * Holds a static array of two c_2 entries, fg then fh, built when ff is initialized.
 */
package com.google.android.gms.common;

final class ff {
    static final c_2[] a = {
        new fg(c_2.a("")),
        new fh(c_2.a(""))
    };
}
