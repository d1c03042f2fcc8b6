/*
 * Holds a static two-element c_2 array, an hs and an ht instance.
 */
package com.google.android.gms.common;

final class hr {
    static final c_2[] a = new c_2[]{
            new hs(c_2.a("")),
            new ht(c_2.a(""))
    };
}
