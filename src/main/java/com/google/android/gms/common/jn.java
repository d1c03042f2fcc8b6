/*
 * Holds a static two-element c_2 array, a jo and a jp, each built from c_2.a output.
 */
package com.google.android.gms.common;

final class jn {
    static final c_2[] a;
    
    static {
        a = new c_2[] { new jo(c_2.a("")), new jp(c_2.a("")) };
    }
}
