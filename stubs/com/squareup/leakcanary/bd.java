// Stand-in for LeakCanary 1.3's Preconditions (bd): checkNotNull.
package com.squareup.leakcanary;

final class bd {
    private bd() {
    }

    static <T> T a(T reference, String name) {
        if (reference == null)
            throw new NullPointerException(name + " must not be null.");
        return reference;
    }
}
