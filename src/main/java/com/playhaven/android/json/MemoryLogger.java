/*
 * Logs the JVM's total, free and used memory through PreferenceStore.log, each figure formatted by
 * formatBytes with the largest MemoryUnit it reaches.
 */
package com.playhaven.android.json;

import com.playhaven.android.PreferenceStore;

public class MemoryLogger {

    private static String formatBytes(double b) {
        String result = null;

        int i = MemoryUnit.values().length;
        // Walks from the last unit, GB, down to B. An input of 1536 stops at KB, since 1536 ≥
        // 1024, and prints "1.50 KB". A value below 1, such as 0, matches no unit and becomes
        // "0.0".
        while (i > 0) {
            MemoryUnit mu = MemoryUnit.values()[i - 1];
            if (b >= mu.multiplier) {
                result = String.format(mu.format, b / mu.multiplier);
                break;
            }
            i--;
        }

        if (result == null) {
            result = "" + b;
        }

        return result;
    }

    public static void logMemoryUsage() {
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        long used = total - free;

        PreferenceStore.log("Memory [Total: %s] [Free: %s] [Used: %s]",
                formatBytes(total),
                formatBytes(free),
                formatBytes(used)
                );
    }
}
