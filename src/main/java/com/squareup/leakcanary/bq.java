/*
 * Implements av by handing each au it receives to p.a, together with the stored application
 * Context and listener service class. The constructor first calls q.a for the listener class and
 * for p with true, then passes both arguments through bd.a before storing them.
 */
package com.squareup.leakcanary;

import android.content.Context;

import com.squareup.leakcanary.internal.p;
import com.squareup.leakcanary.internal.q;

public final class bq implements av {
  private final Class b;
  private final Context a;

  public bq(Context context, Class listenerServiceClass) {
    q.a(context, listenerServiceClass, true);
    q.a(context, p.class, true);
    this.b = (Class) bd.a(listenerServiceClass, "listenerServiceClass");
    // Keeps the application-wide Context, not the one passed in, so this object does not hold on
    // to a shorter-lived Context such as an Activity.
    this.a = ((Context) bd.a(context, "context")).getApplicationContext();
  }

  @Override public void a(au heapDump) {
    bd.a(heapDump, "heapDump");
    p.a(a, heapDump, b);
  }
}
