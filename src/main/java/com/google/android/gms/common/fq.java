/*
 * Subclass of fc that hands its constructor bytes to fc and overrides b() to return the result of
 * c_2.a.
 */
package com.google.android.gms.common;

final class fq
extends fc
{
    fq(byte[] paramArrayOfByte)
    {
        super(paramArrayOfByte);
    }
    
    @Override
    protected byte[] b()
    {
        return c_2.a("");
    }
}
