/*
 * Measures a file or directory tree in bytes and formats it. It also empties the app's internal
 * and external cache directories while keeping the directories themselves.
 */
package com.zenlelin.library.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * CacheClearUtil 的描述：缓存大小与清除
 */
public class CacheClearUtil {

    public static String getCacheSize(File file) {
        double size = sizeOf(file);
        if (size < 1024) {
            // E.g. 500 bytes gives "500B", 1536 gives "1.50KB" and 3145728 gives "3.00MB";
            // Locale.US keeps the decimal point a dot.
            return (long) size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024 / 1024);
    }

    /**
     * 清除应用的内部与外部缓存目录（不动数据库和偏好设置，登录状态保留）。
     */
    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        // A null dir covers getExternalCacheDir when external storage is unavailable; for a plain
        // file listFiles returns null, so the recursion stops there.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory;
            // delete results are ignored.
            deleteChildren(child);
            child.delete();
        }
    }
}
