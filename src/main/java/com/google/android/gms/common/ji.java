/*
 * Holds a static two-element c_2 array, a jj and a jk, each built from c_2.a output.
 */
package com.google.android.gms.common;

final class ji {
    static final c_2[] a;
    
    static {
        a = new c_2[] { new jj(c_2.a("")), new jk(c_2.a("")) };
    }
}
