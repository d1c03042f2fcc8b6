/*
 * Passes its byte array up to fc and overrides b to return c_2.a of a string literal.
 */
package com.google.android.gms.common;

final class hh extends fc {
    hh(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
