/*
 * An Executor whose execute ignores every Runnable given, so submitted work never runs.
 */
package com.squareup.leakcanary;

import java.util.concurrent.Executor;

class bl implements Executor {
  @Override public void execute(Runnable command) {
    // Does nothing!
  }
}
