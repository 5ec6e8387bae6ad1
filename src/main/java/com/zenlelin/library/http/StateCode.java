/*
 * Maps each server status code string to its Chinese prompt. JsonResponse.isOk compares against
 * C2000000, and getMessage turns any status into user-facing text.
 */
package com.zenlelin.library.http;

import android.content.Context;

/**
 * StateCode 的描述：服务器状态码与提示文字
 */
public enum StateCode {
    C2000000("2000000", "成功"),
    C5000100("5000100", "参数错误"),
    C5000101("5000101", "手机号或密码错误"),
    C5000102("5000102", "该手机号已注册"),
    C5000103("5000103", "手机号未注册或验证码无效"),
    C5000104("5000104", "登录已失效，请重新登录"),
    C5000105("5000105", "内容不存在"),
    C5000106("5000106", "没有权限"),
    C5000107("5000107", "重复操作"),
    C5000108("5000108", "处号只能修改一次"),
    C5000500("5000500", "服务器错误");

    private final String status;

    private final String message;

    StateCode(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 状态码对应的提示；未知状态码（含网络错误时的空状态）返回"请求失败"。
     */
    public static String getMessage(Context context, String status) {
        // A linear scan over all constants; a null status matches nothing because equals is called
        // on the constant's own code.
        for (StateCode code : values()) {
            if (code.status.equals(status)) {
                return code.message;
            }
        }
        return "请求失败";
    }
}
