/*
 * Like gn and go, it forwards its bytes to fc and returns c_2.a's output from b; gr keeps one
 * instance.
 */
package com.google.android.gms.common;

final class gs extends fc
{
    gs(final byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
