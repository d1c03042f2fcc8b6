/*
 * Subclass of fc whose b() returns c_2.a("") whatever bytes the constructor received.
 */
package com.google.android.gms.common;

final class hp extends fc {
    hp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
