/*
 * Forwards its constructor bytes to fc and overrides b to return whatever c_2.a produces.
 */
package com.google.android.gms.common;

final class gn extends fc
{
    gn(final byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
