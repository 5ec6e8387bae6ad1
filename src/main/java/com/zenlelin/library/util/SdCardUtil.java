/*
 * Builds file paths under an app_data folder on external storage and creates the files folder when
 * the class first loads. It also reports whether external storage is mounted, hands out camera
 * file paths and picks a cache directory.
 */
package com.zenlelin.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * SdCardUtil 的描述：外部存储上的文件路径
 */
public class SdCardUtil {

    /**
     * Read once at class load, so every static path below is fixed at that time.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app_data/";

    /** 项目文件目录（以 / 结尾），聊天备份等存放于此 */
    public static String PROJECT_FILE_PATH = ROOT + "files/";

    /** 头像拍照临时文件（Uri 字符串） */
    public static String TEMP = "file://" + ROOT + "temp_head.jpg";

    /** 标签分类缓存 */
    public static String TYPE = PROJECT_FILE_PATH + "label_type.dat";

    /** 群通知设置缓存 */
    public static String GROUPNOTICE = PROJECT_FILE_PATH + "group_notice.dat";

    /** 涂鸦图片 */
    public static String doodle = ROOT + "doodle.png";

    static {
        // Runs once at class load, using whatever PROJECT_FILE_PATH holds then. TYPE and
        // GROUPNOTICE are also built from it at load, so reassigning it later changes neither.
        new File(PROJECT_FILE_PATH).mkdirs();
    }

    public static boolean checkSdState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 每次返回一个新的拍照文件路径。
     */
    public static String getTempCamera() {
        File dir = new File(ROOT + "camera");
        dir.mkdirs();
        // The name is the current time in milliseconds.
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 外部缓存目录（以 / 结尾），没有外部存储时用内部缓存目录。
     */
    public static String getExternalCacheDir(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + "/";
    }
}
