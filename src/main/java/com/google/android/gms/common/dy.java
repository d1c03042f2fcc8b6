/*
 * Passes its constructor bytes to fc and overrides b to return bytes from c_2.a.
 */
package com.google.android.gms.common;

final class dy extends fc {

   dy(byte[] cfg) {
      super(cfg);
   }

   @Override
   protected byte[] b() {
      return c_2.a("");
   }
}
