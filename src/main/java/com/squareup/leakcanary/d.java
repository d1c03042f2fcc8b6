/*
 * An immutable, Serializable result record built only through its static factories. One factory
 * sets flag a to true and fills b, c and d. The others leave a false and c and d null, and one of
 * them also stores an exception in e. Every factory records the given time in f.
 */
package com.squareup.leakcanary;

import java.io.Serializable;

public final class d implements Serializable {

  public static d a(long time) {
    return new d(false, false, null, null, null, time);
  }

  public static d a(boolean flag, String name, az detail,
      long time) {
    return new d(true, flag, name, detail, null, time);
  }

  public static d a(Exception exception, long time) {
    return new d(false, false, null, null, exception, time);
  }

  /**
   * True only for records built by the factory that takes a name and detail.
   */
  public final boolean a;
  public final boolean b;
  public final String c;
  public final az d;
  public final Exception e;
  public final long f;

  private d(boolean primary, boolean secondary, String name,
      az detail, Exception exception, long time) {
    this.a = primary;
    this.b = secondary;
    this.c = name;
    this.d = detail;
    this.e = exception;
    this.f = time;
  }
}
