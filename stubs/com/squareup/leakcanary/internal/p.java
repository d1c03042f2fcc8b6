// Stand-in for LeakCanary 1.3's internal.HeapAnalyzerService (p): there is no heap analyser here,
// so a heap dump is passed straight on to the listener service.
package com.squareup.leakcanary.internal;

import android.content.Context;
import android.content.Intent;

import com.squareup.leakcanary.au;

public final class p {
    private p() {
    }

    public static void a(Context context, au heapDump, Class listenerServiceClass) {
        context.startService(new Intent(context, listenerServiceClass).putExtra("heap_dump", heapDump));
    }
}
