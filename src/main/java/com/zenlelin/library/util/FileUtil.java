/*
 * Writes one object to a file with Java serialization and reads it back, and can delete the file.
 * Failures print a stack trace and give false or null instead of throwing.
 */
package com.zenlelin.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * FileUtil 的描述：对象（Java 序列化）读写到本地文件
 */
public class FileUtil {

    public static boolean saveFile(String path, Object obj) {
        File file = new File(path);
        // Creates any missing parent folders; an existing file is overwritten.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件不存在或读不出时返回 null。
     */
    public static Object readObjectFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
