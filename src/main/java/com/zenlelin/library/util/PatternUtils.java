/*
 * Lazily created single instance that holds a precompiled URL pattern.
 */
package com.zenlelin.library.util;

import java.util.regex.Pattern;

/**
 * PatternUtils 的描述：正则校验
 */
public class PatternUtils {

    private static PatternUtils instance;

    private final Pattern url = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);

    public static PatternUtils getInstance() {
        if (instance == null) {
            instance = new PatternUtils();
        }
        return instance;
    }

    /**
     * 带协议头（http/https/ftp）的网址才算。
     */
    public boolean checkURL(String s) {
        return s != null && url.matcher(s).matches();
    }
}
