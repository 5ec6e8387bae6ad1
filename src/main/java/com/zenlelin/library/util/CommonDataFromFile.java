/*
 * Parses a text file from the app's assets into a map from category to a list of values, one
 * category per line. One parsed instance per file name is kept in a static cache, so each file is
 * read once. getInstance builds or reuses the instance, and getDataByIndex looks up a category in
 * it.
 */
package com.zenlelin.library.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CommonDataFromFile 的描述：读取 assets 里的分类数据文件，每行 "分类;值1,值2,..."。
 */
public class CommonDataFromFile {

    /**
     * Keyed by asset file name. An instance is stored even when reading its file failed, so later
     * calls reuse it without reading the file again.
     */
    private static final Map<String, CommonDataFromFile> INSTANCES = new HashMap<>();

    private final Map<String, List<String>> data = new HashMap<>();

    private CommonDataFromFile(Context context, String fileName) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines with no ';', or with ';' as the first character, are skipped. When a
                // category appears twice, the later line wins.
                int split = line.indexOf(';');
                if (split > 0) {
                    // Only the whole value part is trimmed, so "k; a, b" gives ["a", " b"].
                    // String.split drops trailing empty strings, so "k;a,b," gives ["a", "b"].
                    data.put(line.substring(0, split).trim(),
                            new ArrayList<>(Arrays.asList(line.substring(split + 1).trim().split(","))));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static CommonDataFromFile getInstance(Context context, String fileName) {
        CommonDataFromFile instance = INSTANCES.get(fileName);
        if (instance == null) {
            instance = new CommonDataFromFile(context, fileName);
            INSTANCES.put(fileName, instance);
        }
        return instance;
    }

    /**
     * 分类下的值；没有这个分类时返回空列表。
     */
    public List<String> getDataByIndex(String key) {
        List<String> list = data.get(key);
        // The stored list itself is returned, so changes a caller makes to it show in later
        // lookups. The empty list is new on each call.
        return list == null ? new ArrayList<String>() : list;
    }
}
