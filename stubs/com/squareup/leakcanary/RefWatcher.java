// Stand-in for LeakCanary 1.3's RefWatcher: watch keeps a weak reference to the object and, 5 s
// later on a background thread, runs the garbage collector; an object still reachable then (and not
// of an excluded class) is reported to the listener service as a leak (no heap dump is made).
package com.squareup.leakcanary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class RefWatcher {
    static final String EXTRA_LEAK = "leak";
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "LeakCanary-Watcher");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final Context context;
    private final Class<? extends Service> listenerServiceClass;
    private final ExcludedRefs excludedRefs;

    RefWatcher(Context context, Class<? extends Service> listenerServiceClass, ExcludedRefs excludedRefs) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listenerServiceClass = listenerServiceClass;
        this.excludedRefs = excludedRefs;
    }

    public void watch(Object watchedReference) {
        final String className = watchedReference.getClass().getName();
        // Unlike LeakCanary, an excluded class skips the watch entirely, rather than pruning
        // reference paths.
        if (excludedRefs.classNames.contains(className))
            return;
        final WeakReference<Object> reference = new WeakReference<>(watchedReference);
        EXECUTOR.schedule(new Runnable() {
            @Override
            public void run() {
                // Runs even with a debugger attached; LeakCanary reports nothing then.
                if (reference.get() == null)
                    return;
                Runtime.getRuntime().gc();
                System.runFinalization();
                if (reference.get() != null)
                    context.startService(new Intent(context, listenerServiceClass).putExtra(EXTRA_LEAK,
                            className + " still reachable " + System.currentTimeMillis()));
            }
        }, 5, TimeUnit.SECONDS);
    }
}
