package com.squareup.leakcanary;

/**
 * Implements av with an a(au) that ignores its argument and does nothing.
 */
class bo implements av {
  @Override public void a(au heapDump) {

  }
}
