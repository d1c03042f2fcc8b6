/*
 * Holds a static two-element c_2 array, a jd and a je, each built from c_2.a output.
 */
package com.google.android.gms.common;

final class jc {
    static final c_2[] a;
    
    static {
        a = new c_2[] { new jd(c_2.a("")), new je(c_2.a("")) };
    }
}
