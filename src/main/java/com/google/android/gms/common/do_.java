/*
 * Builds a fixed two-element c_2 array once at class load, from one dp and one dq instance.
 */
package com.google.android.gms.common;

final class do_ {
   static final c_2[] a = new c_2[]{
         new dp(c_2.a("")),
         new dq(c_2.a(""))
      };
}
