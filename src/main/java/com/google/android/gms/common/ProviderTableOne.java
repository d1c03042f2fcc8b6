/*
 * Holds one static two-element StringBytes array, built at class initialization from
 * ProviderUnitOne and ProviderUnitTwo.
 */
package com.google.android.gms.common;

final class ProviderTableOne {
    static final StringBytes[] providers = new StringBytes[] {
        new ProviderUnitOne(StringBytes.toBytes("")),
        new ProviderUnitTwo(StringBytes.toBytes(""))
    };
}
