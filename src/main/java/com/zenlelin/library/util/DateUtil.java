/*
 * Time helpers based on the default time zone and locale: whole-day gaps between two instants,
 * formatting with a pattern, and a relative "time ago" label that falls back to a date after 30
 * days.
 */
package com.zenlelin.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * DateUtil 的描述：时间工具
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 两个时刻相隔的自然日数（按本地日期），同一天为 0，start 在 end 的前一天为 1。
     */
    public static long getIntervalDays(long start, long end) {
        // Rounding absorbs 23- or 25-hour days around daylight-saving changes. For example, 23:50
        // one day to 00:10 the next gives 1, and an end before the start gives a negative count.
        return Math.round((startOfDay(end) - startOfDay(start)) / (double) DAY);
    }

    public static String parseToString(long time, String pattern) {
        // A new formatter is made per call, so none is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 距今多久："刚刚"、"N分钟前"、"N小时前"、"N天前"，一个月以上显示日期。
     */
    public static String getTimeDistance(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division floors, so 119 minutes gives "1小时前".
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return parseToString(time, "yyyy-MM-dd");
    }

    /**
     * Clears hour, minute, second and millisecond in the default time zone, giving local midnight
     * of the same date.
     */
    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
