/*
 * A subclass of fc whose b override returns the bytes that c_2.a produces from its string literal.
 */
package com.google.android.gms.common;

final class fe extends fc {
    fe(byte[] blob) { super(blob); }

    @Override
    protected byte[] b() {
        return c_2.a(
                ""
        );
    }
}
