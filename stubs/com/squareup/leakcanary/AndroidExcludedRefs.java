// Stand-in for LeakCanary's AndroidExcludedRefs: the app defaults, the framework's own leaks
// (input method manager and accessibility caches) that the app cannot fix.
package com.squareup.leakcanary;

public final class AndroidExcludedRefs {
    private AndroidExcludedRefs() {
    }

    public static ExcludedRefs.Builder createAppDefaults() {
        // The real defaults list far more classes.
        return new ExcludedRefs.Builder()
                .add("android.view.inputmethod.InputMethodManager")
                .add("android.view.accessibility.AccessibilityNodeInfo");
    }
}
