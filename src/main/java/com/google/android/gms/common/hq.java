/*
 * Subclass of fc whose b() returns c_2.a(""), independent of its constructor bytes.
 */
package com.google.android.gms.common;

final class hq extends fc {
    hq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
