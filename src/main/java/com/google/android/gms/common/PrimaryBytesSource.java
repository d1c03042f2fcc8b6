/*
 * Subclass of BlobSource that forwards its constructor array upward and overrides createBytes to
 * convert a fixed literal through StringBytes.toBytes.
 */
package com.google.android.gms.common;

final class PrimaryBytesSource extends BlobSource {
    PrimaryBytesSource(byte[] provider) {
        super(provider);
    }

    @Override
    protected byte[] createBytes() {
        return StringBytes.toBytes("");
    }
}
