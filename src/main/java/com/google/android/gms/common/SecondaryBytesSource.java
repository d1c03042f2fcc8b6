/*
 * Subclass of BlobSource that forwards its constructor array upward and whose createBytes returns
 * a literal converted by StringBytes.toBytes.
 */
package com.google.android.gms.common;

final class SecondaryBytesSource extends BlobSource {
    SecondaryBytesSource(byte[] provider) {
        super(provider);
    }

    @Override
    protected byte[] createBytes() {
        return StringBytes.toBytes("");
    }
}
