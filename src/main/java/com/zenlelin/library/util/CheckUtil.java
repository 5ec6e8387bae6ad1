/*
 * Static emptiness and format checks for input values. None of them throws on a null argument.
 */
package com.zenlelin.library.util;

import java.util.Collection;
import java.util.Map;

/**
 * CheckUtil 的描述：判空与校验
 */
public class CheckUtil {

    /**
     * null、空白文字（String、Editable 等 CharSequence）、空集合、空 Map 都算空。
     */
    public static boolean isNull(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            // Trimmed, so "  " counts as empty; other objects such as the number 0 are never
            // empty.
            return o.toString().trim().length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        return false;
    }

    /**
     * 按文字比较，所以 "12" 与 12L 相等；两者都为 null 时相等。
     */
    public static boolean checkEquels(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }

    /**
     * 长度达到 max 时返回 true（超出限制）。
     */
    public static boolean checkLength(String s, int max) {
        // E.g. with max 10, a 10-character string already returns true; null returns false.
        return s != null && s.length() >= max;
    }

    /**
     * s 是整数且在 [min, max] 之内。
     */
    public static boolean checkNum(String s, int min, int max) {
        // At most 18 digits keeps parseLong from overflowing; a leading "+" or a decimal fails,
        // while surrounding spaces are allowed.
        if (s == null || !s.trim().matches("-?\\d{1,18}")) {
            return false;
        }
        long n = Long.parseLong(s.trim());
        // E.g. "007" with range 1 to 10 parses to 7 and returns true.
        return n >= min && n <= max;
    }

    public static boolean isLetter(String s) {
        // ASCII letters only, at least one, so "" and "é" give false.
        return s != null && s.matches("[a-zA-Z]+");
    }
}
