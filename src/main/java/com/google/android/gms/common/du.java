/*
 * Builds a fixed two-element c_2 array once at class load, from one dv and one dw instance.
 */
package com.google.android.gms.common;

final class du {
   static final c_2[] a = new c_2[]{
         new dv(c_2.a("")),
         new dw(c_2.a(""))
      };
}
