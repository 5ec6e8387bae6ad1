/*
 * Wraps one shared Gson instance for converting objects to and from JSON. The TypeToken overload
 * keeps generic type arguments, e.g. new TypeToken<List<ModelDto>>(){}, which a Class cannot
 * express.
 */
package com.zenlelin.library.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JsonUtil 的描述：Gson 封装
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
