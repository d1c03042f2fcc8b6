/*
 * Holds a static array of three c_2 entries, fj, fk and fl, built when fi is initialized.
 */
package com.google.android.gms.common;

final class fi {
    static final c_2[] a = {
        new fj(c_2.a("")),
        new fk(c_2.a("")),
        new fl(c_2.a(""))
    };
}
