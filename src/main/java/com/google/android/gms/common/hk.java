/*
 * Subclass of fc; its constructor passes the bytes to fc, and b() returns c_2.a("").
 */
package com.google.android.gms.common;

final class hk extends fc {
    hk(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
