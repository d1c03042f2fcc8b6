// Stand-in for Google Analytics (Play services) Logger: the level of the analytics log.
package com.google.android.gms.analytics;

public interface Logger {
    void setLogLevel(int level);

    final class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
        public static final int ERROR = 3;

        private LogLevel() {
        }
    }
}
