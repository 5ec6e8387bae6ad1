/*
 * Wraps one named, private SharedPreferences file in a process-wide instance with typed getters
 * and setters. Getters without a default return "", 0 or false for a missing key. Each put stores
 * a single value with apply(), which updates memory at once and writes to disk in the background.
 */
package com.zenlelin.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference 的描述：本地偏好设置（SharedPreferences 单例），键见 PreferenceKey。
 * init(Context) 须在 Application 中调用，之后各处用 getInstance() 取得。
 */
public class Preference {

    private static final String NAME = "preference";

    private static Preference instance;

    /**
     * Replaced on every init call and read by every accessor; getInstance() returns null until
     * init has run.
     */
    private SharedPreferences sp;

    /**
     * 只有一个实例：再次 init 时换上新的 SharedPreferences，之前取得的引用（如 CommonUtil 中的）随之生效
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new Preference();
        }
        instance.sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Preference getInstance() {
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        // As with SharedPreferences, reading a key that was stored under another type throws
        // ClassCastException.
        return sp.getLong(key, 0);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
