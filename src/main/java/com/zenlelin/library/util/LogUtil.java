/*
 * Forwards debug, error and info messages to android.util.Log under the caller's tag;
 * String.valueOf turns a null message into the text "null".
 */
package com.zenlelin.library.util;

import android.util.Log;

/**
 * LogUtil 的描述：日志输出
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
