package com.google.android.gms.common;

/**
 * Adds nothing to c_2; the concrete classes shown all extend it.
 */
abstract class fc extends c_2 {
    fc(byte[] bytes) {
        super(bytes);
    }
}
