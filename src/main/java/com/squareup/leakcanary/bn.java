package com.squareup.leakcanary;

import java.io.File;

/**
 * Implements aw with an a() that always returns null instead of a File.
 */
class bn implements aw {
  @Override public File a() {
    return null;
  }
}
