// Stand-in for LeakCanary 1.3's RefWatcher.ensureGone (bk): checks, after the wait, that a watched
// reference has been cleared.
package com.squareup.leakcanary;

interface bk {
    void a(ax reference, long watchStartNanoTime);
}
