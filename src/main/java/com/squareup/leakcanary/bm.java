package com.squareup.leakcanary;

/**
 * Implements al with an a() that answers true on every call.
 */
class bm implements al {
  @Override public boolean a() {
    return true;
  }
}
