// Stand-in for LeakCanary 1.3's LeakCanary: install gives a RefWatcher that reports the watched
// objects still reachable after a garbage collection to the listener service.
package com.squareup.leakcanary;

import android.app.Application;
import android.app.Service;

public final class LeakCanary {
    private LeakCanary() {
    }

    public static RefWatcher install(Application application, Class<? extends Service> listenerServiceClass,
                                     ExcludedRefs excludedRefs) {
        // Unlike LeakCanary, destroyed activities are not watched automatically.
        return new RefWatcher(application, listenerServiceClass, excludedRefs);
    }
}
