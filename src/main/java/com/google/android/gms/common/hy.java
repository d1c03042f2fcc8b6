/*
 * Subclass of fc whose b() returns c_2.a(""), ignoring the constructor argument.
 */
package com.google.android.gms.common;

final class hy extends fc {
    hy(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
