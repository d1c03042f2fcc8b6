/*
 * Holds a static two-element c_2 array, an hv and an hw instance.
 */
package com.google.android.gms.common;

final class hu {
    static final c_2[] a = new c_2[]{
            new hv(c_2.a("")),
            new hw(c_2.a(""))
    };
}
