// Stand-in for LeakCanary 1.3's HeapDumper (aw): dumps the heap to a file, null when it cannot.
package com.squareup.leakcanary;

import java.io.File;

interface aw {
    File a();
}
