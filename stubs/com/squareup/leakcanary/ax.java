// Stand-in for LeakCanary 1.3's KeyedWeakReference (ax): the weak reference to a watched object.
package com.squareup.leakcanary;

import java.lang.ref.WeakReference;

final class ax extends WeakReference<Object> {
    ax(Object referent) {
        // No key or reference queue, unlike KeyedWeakReference.
        super(referent);
    }
}
