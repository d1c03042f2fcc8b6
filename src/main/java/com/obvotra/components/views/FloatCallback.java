/*
 * Callback interface with one method that receives a single float value.
 */
package com.obvotra.components.views;

public interface FloatCallback {

    public void onValue(float value);
}
