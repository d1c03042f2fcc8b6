/*
 * Holds a two-entry c_2 array, built once when the class is initialized: an fq and an fr, each
 * constructed from c_2.a output.
 */
package com.google.android.gms.common;

final class fp {
   static final c_2[] a = new c_2[]{new fq(c_2.a("")), new fr(c_2.a(""))};
}
