/*
 * Checks the CheckUtil, PatternUtils and DateUtil helpers against fixed inputs placed at their
 * boundaries.
 */
package com.zenlelin.library.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The checks the screens' input rules and list sorting rest on, and the time texts of every list. */
public class CheckUtilTest {

    @Test
    public void checks() {
        assertTrue(CheckUtil.isNull(null));
        // Blank strings and empty collections or maps also count as null.
        assertTrue(CheckUtil.isNull("  "));
        assertTrue(CheckUtil.isNull(new ArrayList<String>()));
        assertTrue(CheckUtil.isNull(new HashMap<String, String>()));
        assertFalse(CheckUtil.isNull("a"));
        assertFalse(CheckUtil.isNull(List.of(1)));
        // Values of different types are equal when their text matches; two nulls are equal, but
        // null and an empty string are not.
        assertTrue(CheckUtil.checkEquels("12", 12L));
        assertTrue(CheckUtil.checkEquels(null, null));
        assertFalse(CheckUtil.checkEquels(null, ""));
        // age 1..100, first-spell digits 0..9
        assertTrue(CheckUtil.checkNum("100", 1, 100));
        // Bounds are inclusive: 100 passes for 1..100 while 0 fails, and non-numeric or empty text
        // always fails.
        assertFalse(CheckUtil.checkNum("0", 1, 100));
        assertFalse(CheckUtil.checkNum("abc", 1, 100));
        assertFalse(CheckUtil.checkNum("", 0, 9));
        assertTrue(CheckUtil.checkNum("7", 0, 9));
        // group name: 10 characters at most
        assertFalse(CheckUtil.checkLength("0123456789", 11));
        // checkLength is true once the length reaches the limit, so 11 characters against 11
        // passes and 10 characters fails.
        assertTrue(CheckUtil.checkLength("01234567890", 11));
        assertTrue(CheckUtil.isLetter("Q"));
        assertFalse(CheckUtil.isLetter("#"));
        assertFalse(CheckUtil.isLetter("3"));
        PatternUtils p = PatternUtils.getInstance();
        // Only text that starts with an http or https scheme, in any letter case, passes; paths,
        // bare hosts, plain words and null fail.
        assertTrue(p.checkURL("http://media.example/a.png"));
        assertTrue(p.checkURL("HTTPS://x.example/v?id=1"));
        assertFalse(p.checkURL("/sdcard/doodle.png"));
        assertFalse(p.checkURL("media.example/a.png"));
        assertFalse(p.checkURL("旅行"));
        assertFalse(p.checkURL(null));
    }

    @Test
    public void dates() {
        long now = System.currentTimeMillis();
        // 30 seconds gives the just-now text, and larger gaps give whole minutes, hours or days;
        // at 40 days the yyyy-MM-dd date is shown instead.
        assertEquals("刚刚", DateUtil.getTimeDistance(now - 30_000));
        assertEquals("5分钟前", DateUtil.getTimeDistance(now - 5 * 60_000 - 1000));
        assertEquals("3小时前", DateUtil.getTimeDistance(now - 3 * 3600_000L - 1000));
        assertEquals("2天前", DateUtil.getTimeDistance(now - 2 * 86400_000L - 1000));
        long old = now - 40 * 86400_000L;
        assertEquals(DateUtil.parseToString(old, "yyyy-MM-dd"), DateUtil.getTimeDistance(old));
        Calendar c = Calendar.getInstance();
        // A fixed time one minute before midnight sets up the day-boundary cases.
        c.set(2024, Calendar.MARCH, 9, 23, 59);
        long late = c.getTimeInMillis();
        assertEquals("03-09", DateUtil.parseToString(late, "MM-dd"));
        // getIntervalDays counts calendar days crossed, not 24-hour spans. Going 23 hours back
        // stays on the same day and gives 0. Two minutes ahead crosses midnight and gives 1. From
        // the previous day's 23:59 to the next day's 00:59, just over 25 hours, gives 2.
        assertEquals(0, DateUtil.getIntervalDays(late - 23 * 3600_000L, late));
        assertEquals(1, DateUtil.getIntervalDays(late, late + 2 * 60_000));
        assertEquals(2, DateUtil.getIntervalDays(late - 86400_000L, late + 60 * 60_000));
    }
}
