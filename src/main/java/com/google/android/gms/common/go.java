/*
 * Built the same way as gn: the bytes go to fc's constructor, and b returns c_2.a's result.
 */
package com.google.android.gms.common;

final class go extends fc
{
    go(final byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
