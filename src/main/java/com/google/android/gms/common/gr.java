/*
 * Holds a two-element c_2 array, a gs followed by a gt, set once during class initialization.
 */
package com.google.android.gms.common;

final class gr
{
    static final c_2[] a;
    
    static {
        // gs extends fc yet is stored in this c_2 array, so fc must itself be a c_2 subtype.
        a = new c_2[] { new gs(c_2.a("")), new gt(c_2.a("")) };
    }
}
