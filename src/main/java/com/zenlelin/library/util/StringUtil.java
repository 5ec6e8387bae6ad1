/*
 * Null-tolerant string helpers: a blank test, a mobile-number check, and number parsing that falls
 * back to 0.
 */
package com.zenlelin.library.util;

/**
 * StringUtil 的描述：字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isMobile(String s) {
        // Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /**
     * 不是数字时返回 0。
     */
    public static int toInt(Object o) {
        // Narrowing keeps the low 32 bits, so 4294967297 becomes 1.
        return (int) toLong(o);
    }

    /**
     * 不是数字时返回 0；小数取整数部分。
     */
    public static long toLong(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            return Long.parseLong(o.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // Second try, for decimals. The cast truncates toward zero, so "-3.9" gives -3;
                // values past the long range become Long.MIN_VALUE or Long.MAX_VALUE.
                return (long) Double.parseDouble(o.toString().trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }
}
