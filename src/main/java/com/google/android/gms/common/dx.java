/*
 * Builds a fixed two-element c_2 array once at class load, from one dy and one dz instance.
 */
package com.google.android.gms.common;

final class dx {
   static final c_2[] a = new c_2[]{
         new dy(c_2.a("")),
         new dz(c_2.a(""))
      };
}
