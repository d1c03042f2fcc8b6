/*
 * Holds a static one-element c_2 array containing a single jm built from c_2.a output.
 */
package com.google.android.gms.common;

final class jl {
    static final c_2[] a;
    
    static {
        a = new c_2[] { new jm(c_2.a("")) };
    }
}
