// Stand-in for LeakCanary 1.3's LeakTrace (az): the path that keeps a leaked object reachable; the
// stand-in finds no paths, so it carries nothing.
package com.squareup.leakcanary;

import java.io.Serializable;

public final class az implements Serializable {
}
