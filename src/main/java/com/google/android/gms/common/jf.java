/*
 * Holds a static two-element c_2 array, a jg and a jh, each built from c_2.a output.
 */
package com.google.android.gms.common;

final class jf {
    static final c_2[] a;
    
    static {
        a = new c_2[] { new jg(c_2.a("")), new jh(c_2.a("")) };
    }
}
