/*
 * Builds a fixed two-element c_2 array once at class load, from one dm and one dn instance.
 */
package com.google.android.gms.common;

final class dl {
   static final c_2[] a = new c_2[]{
         new dm(c_2.a("")),
         new dn(c_2.a(""))
      };
}
