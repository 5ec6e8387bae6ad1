/*
 * Holds one parsed server reply: status, message and a raw Gson JsonElement for data. The data is
 * typed only when a caller asks through one of the getData overloads. The package-private
 * two-argument constructor builds replies for failures that have no server body.
 */
package com.zenlelin.library.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

/**
 * JsonResponse 的描述：服务器返回的统一结构 {"status":"2000000","message":"...","data":...}
 */
public class JsonResponse {

    private static final Gson GSON = new Gson();

    public String status;

    private String message;

    private JsonElement data;

    public JsonResponse() {
    }

    JsonResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        // Comparing from the constant's side keeps a null status false instead of throwing.
        return StateCode.C2000000.getStatus().equals(status);
    }

    /**
     * data 的文字：字符串原样返回（不带引号），对象和数组返回 JSON，没有时返回 null。
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // Every primitive is read as text, so "data":5 gives "5" and "data":true gives "true".
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public <T> T getData(Class<T> clazz) {
        return GSON.fromJson(data, clazz);
    }

    public <T> T getData(TypeToken<T> typeToken) {
        return GSON.fromJson(data, typeToken.getType());
    }

    @Override
    public String toString() {
        // Gson skips static fields, so the output holds only status, message and data.
        return GSON.toJson(this);
    }
}
