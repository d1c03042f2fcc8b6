/*
 * Subclass of BlobSource that passes its constructor's array to the superclass and rebuilds bytes
 * from a literal via StringBytes.toBytes.
 */
package com.google.android.gms.common;

final class FallbackBytesSource extends BlobSource {
    FallbackBytesSource(byte[] supplier) {
        super(supplier);
    }

    @Override
    protected byte[] createBytes() {
        return StringBytes.toBytes("");
    }
}
