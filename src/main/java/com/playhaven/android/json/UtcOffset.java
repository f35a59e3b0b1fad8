/*
 * Formats the default time zone's current UTC offset as the whole hours, a dot, and "00" or "30".
 */
package com.playhaven.android.json;

import java.util.Date;
import java.util.TimeZone;

public class UtcOffset {

    public static String getCurrentOffset() {
        return formatOffset(TimeZone.getDefault());
    }

    protected static String formatOffset(TimeZone tz) {
        int offMillis = tz.getOffset(new Date().getTime());
        float offHours = offMillis / (1000f * 60 * 60);
        // The offset includes any daylight saving in effect now. 5.5 hours gives "5.30" and -8
        // gives "-8.00"; any nonzero fraction prints as 30.
        return String.format("%d.%02d", (int)offHours, (offHours - (int)offHours == 0 ? 0 : 30));
    }
}
