/*
 * Holds one process-wide Volley queue and the latest session cookie string. init must run before
 * addRequest, or queue is still null.
 */
package com.zenlelin.library.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * VolleyUtil 的描述：全局 Volley 请求队列（Application 中 init），并记下请求所带的会话 cookie。
 */
public class VolleyUtil {

    /** 最近一次请求所带的会话 cookie（"sessionId=..."），供 WebView 同步登录状态 */
    public static String COOKIEC = "";

    private static RequestQueue queue;

    public static void init(Context context) {
        // The application context keeps the long-lived queue from holding on to an activity.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static void addRequest(Request<?> request) {
        queue.add(request);
    }
}
