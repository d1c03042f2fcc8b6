/*
 * Holds a two-entry c_2 array, built once when the class is initialized: an ft and an fu, each
 * constructed from c_2.a output.
 */
package com.google.android.gms.common;

final class fs {
   static final c_2[] a = new c_2[]{new ft(c_2.a("")), new fu(c_2.a(""))};
}
