/*
 * A subclass of fc that returns c_2.a bytes from b; ff's array holds the second instance.
 */
package com.google.android.gms.common;

final class fh extends fc {
    fh(byte[] blob) { super(blob); }

    @Override
    protected byte[] b() {
        return c_2.a(
                ""
        );
    }
}
