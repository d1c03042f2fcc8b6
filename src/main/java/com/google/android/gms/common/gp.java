/*
 * Holds a one-element c_2 array, set once during class initialization, whose only entry is a gq.
 */
package com.google.android.gms.common;

final class gp
{
    static final c_2[] a;
    
    static {
        a = new c_2[] { new gq(c_2.a("")) };
    }
}
