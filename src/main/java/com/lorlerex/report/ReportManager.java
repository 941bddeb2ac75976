/*
 * Measures step durations on the monotonic elapsedRealtime clock and hands each finished one to
 * ReportSender as a millisecond string. One shared instance serves all callers, and its methods
 * are synchronized on it.
 */
package com.lorlerex.report;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Times how long a step takes: start(key) marks its beginning, end(key) reports the elapsed
 * milliseconds under that key, cancel(key) forgets it. A key not started reports nothing.
 */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();

    private final SparseArray<Long> started = new SparseArray<Long>();

    public static ReportManager getInstance() {
        return instance;
    }

    public void start(int key) {
        start(key, true);
    }

    /** With restart false, a key already started keeps its first start time. */
    public synchronized void start(int key, boolean restart) {
        if (restart || started.get(key) == null) {
            started.put(key, SystemClock.elapsedRealtime());
        }
    }

    public synchronized void end(int key) {
        Long begin = started.get(key);
        if (begin != null) {
            // Removing the key before reporting means a second end(key) without a new start
            // reports nothing.
            started.remove(key);
            // For example, a step started at 1000 ms and ended at 1250 ms reports "250".
            ReportSender.reportValue(key, String.valueOf(SystemClock.elapsedRealtime() - begin));
        }
    }

    /**
     * The Integer is unboxed, so a null key throws NullPointerException.
     */
    public synchronized void cancel(Integer key) {
        started.remove(key);
    }
}
