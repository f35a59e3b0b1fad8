/*
 * Byte units with format strings; each multiplier is 1024 raised to the ordinal, giving 1, 1024,
 * 1048576 and 1073741824, so declaration order fixes the values.
 */
package com.playhaven.android.json;

enum MemoryUnit {
    B("%f bytes"),
    KB("%1.2f KB"),
    MB("%1.2f MB"),
    GB("%1.2f GB");

    protected double multiplier = -1;
    protected String format = null;

    MemoryUnit(String format) {
        multiplier = Math.pow(1024, ordinal());
        this.format = format;
    }
}
