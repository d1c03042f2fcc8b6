package com.squareup.leakcanary;

import android.os.Debug;

public final class e implements al {
  /**
   * True only while a debugger is attached.
   */
  @Override public boolean a() {
    return Debug.isDebuggerConnected();
  }
}
