/*
 * Holds one static two-element StringBytes array, built at class initialization from
 * ProviderUnitThree and ProviderUnitFour.
 */
package com.google.android.gms.common;

final class ProviderTableTwo {
    static final StringBytes[] providers = new StringBytes[] {
        new ProviderUnitThree(StringBytes.toBytes("")),
        new ProviderUnitFour(StringBytes.toBytes(""))
    };
}
