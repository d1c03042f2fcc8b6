package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

/**
 * Keeps the byte array given at construction; subclasses supply b().
 */
abstract class c_2 {
    final byte[] bytes;

    c_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * ISO-8859-1 gives one byte per char; chars above U+00FF become '?'.
     */
    static byte[] a(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    protected abstract byte[] b();
}
