/*
 * Holds a two-entry c_2 array, built once when the class is initialized: an fn and an fo, each
 * constructed from c_2.a output.
 */
package com.google.android.gms.common;

final class fm {
   static final c_2[] a = new c_2[]{new fn(c_2.a("")), new fo(c_2.a(""))};
}
