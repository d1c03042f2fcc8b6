package com.google.android.gms.common;

final class ds extends fc {
    ds(byte[] bytes) {
        super(bytes);
    }

    /**
     * Each call builds a fresh array through c_2.a, one byte per char.
     */
    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
