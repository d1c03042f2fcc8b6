/*
 * Holds a static two-element c_2 array, a jr and a js, each built from c_2.a output.
 */
package com.google.android.gms.common;

final class jq {
    static final c_2[] a;
    
    static {
        a = new c_2[] { new jr(c_2.a("")), new js(c_2.a("")) };
    }
}
