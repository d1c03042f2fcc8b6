/*
 * Holds one static two-element StringBytes array pairing PrimaryBytesSource and
 * SecondaryBytesSource, so both BlobSource subclasses are StringBytes subtypes.
 */
package com.google.android.gms.common;

final class ProviderTableSix {
    static final StringBytes[] providers = new StringBytes[] {
        new PrimaryBytesSource(StringBytes.toBytes("")),
        new SecondaryBytesSource(StringBytes.toBytes(""))
    };
}
