/*
 * Subclass of fc whose b() returns the bytes c_2.a builds from a fixed string literal.
 */
package com.google.android.gms.common;

final class jb extends fc {
    jb(final byte[] b) {
        super(b);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
