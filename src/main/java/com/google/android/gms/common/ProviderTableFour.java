/*
 * Holds one static two-element StringBytes array, built at class initialization from
 * SecondByteValue and ProviderUnitEight.
 */
package com.google.android.gms.common;

final class ProviderTableFour {
    static final StringBytes[] providers = new StringBytes[] {
        new SecondByteValue(StringBytes.toBytes("")),
        new ProviderUnitEight(StringBytes.toBytes(""))
    };
}
