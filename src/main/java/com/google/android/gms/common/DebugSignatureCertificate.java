/*
 * Hands constructor bytes to BlobSource and overrides getCertificateBytes with bytes from
 * StringBytes.fromString.
 */
package com.google.android.gms.common;

final class DebugSignatureCertificate extends BlobSource {
    DebugSignatureCertificate(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getCertificateBytes() {
        return StringBytes.fromString("");
    }
}
