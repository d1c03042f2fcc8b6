// Stand-in for LeakCanary 1.3's DebuggerControl (al): says whether a debugger is attached, when a
// leak check must wait.
package com.squareup.leakcanary;

interface al {
    boolean a();
}
