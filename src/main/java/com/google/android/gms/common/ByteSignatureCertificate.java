/*
 * Passes its constructor bytes to BlobSource and supplies certificate bytes through
 * StringBytes.fromString.
 */
package com.google.android.gms.common;

final class ByteSignatureCertificate extends BlobSource {
    ByteSignatureCertificate(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getCertificateBytes() {
        return StringBytes.fromString("");
    }
}
