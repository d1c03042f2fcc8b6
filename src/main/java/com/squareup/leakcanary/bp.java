/*
 * A Runnable that keeps a target, a payload and a long, and when run calls a(b, c) on the target
 * with the stored payload and value.
 */
package com.squareup.leakcanary;

class bp implements Runnable {
  final bk a;
  private final ax b;
  private final long c;

  bp(bk target, ax payload, long value) {
    this.a = target;
    this.b = payload;
    this.c = value;
  }

  @Override
  public void run() {
    a.a(b, c);
  }
}
