// Stand-in for LeakCanary 1.3's HeapDump (au): a heap dump handed to the listeners; the stand-in
// makes no heap dumps, so it carries nothing.
package com.squareup.leakcanary;

import java.io.Serializable;

public final class au implements Serializable {
}
