// Stand-in for LeakCanary's ExcludedRefs: class names whose instances are not reported as leaks.
package com.squareup.leakcanary;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Only class names; LeakCanary's own ExcludedRefs names fields and threads.
 */
public final class ExcludedRefs {
    final Set<String> classNames;

    private ExcludedRefs(Set<String> classNames) {
        this.classNames = Collections.unmodifiableSet(classNames);
    }

    public static final class Builder {
        private final Set<String> classNames = new LinkedHashSet<>();

        Builder add(String className) {
            classNames.add(className);
            return this;
        }

        public ExcludedRefs build() {
            return new ExcludedRefs(new LinkedHashSet<>(classNames));
        }
    }
}
