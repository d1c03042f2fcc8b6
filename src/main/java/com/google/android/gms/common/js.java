/*
 * Subclass of fc that hands its constructor bytes to fc and overrides b() with bytes from c_2.a.
 */
package com.google.android.gms.common;

final class js extends fc {
    js(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
