/*
 * Builds a fixed two-element c_2 array once at class load, from one ds and one dt instance.
 */
package com.google.android.gms.common;

final class dr {
   static final c_2[] a = new c_2[]{
         new ds(c_2.a("")),
         new dt(c_2.a(""))
      };
}
