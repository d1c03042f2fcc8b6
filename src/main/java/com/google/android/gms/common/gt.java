/*
 * Subclass of fc that passes its constructor bytes to fc and overrides b to return what c_2.a
 * gives for a literal.
 */
package com.google.android.gms.common;

final class gt extends fc {
    gt(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
