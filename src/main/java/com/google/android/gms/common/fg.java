/*
 * A subclass of fc that returns c_2.a bytes from b; ff's array holds one instance.
 */
package com.google.android.gms.common;

final class fg extends fc {
    fg(byte[] blob) { super(blob); }

    @Override
    protected byte[] b() {
        return c_2.a(
                ""
        );
    }
}
