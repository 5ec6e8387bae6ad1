// Stand-in for the Easemob SDK's util DateUtils: formats a duration for display.
package com.easemob.util;

import java.util.Locale;

public class DateUtils {
    /** Milliseconds as "mm:ss" (or "h:mm:ss" from an hour on). */
    public static String toTime(int ms) {
        int s = Math.max(ms, 0) / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
