// Stand-in for LeakCanary 1.3's HeapDump.Listener (av): receives each heap dump to analyse.
package com.squareup.leakcanary;

interface av {
    void a(au heapDump);
}
