/*
 * Hands its byte array to fc's constructor and overrides b() to return c_2.a of a string literal.
 */
package com.google.android.gms.common;

final class e extends fc {
    e(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
