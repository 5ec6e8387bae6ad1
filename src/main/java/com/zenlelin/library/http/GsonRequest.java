/*
 * Sends a Volley form POST with the given non-null parameters and the saved session, parses the
 * body with Gson into a JsonResponse and routes it to one listener. Success needs a parsed body
 * whose status is the success code. A body that fails to parse becomes a ParseError and, like
 * network errors, reaches the error listener built in the constructor. Each getHeaders call reads
 * the session from Preference and updates VolleyUtil.COOKIEC as a side effect.
 */
package com.zenlelin.library.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * GsonRequest 的描述：以表单 POST 参数，返回解析为 JsonResponse。
 * 状态 2000000 交给 onSuccessResponse，其它状态以及网络/解析错误（此时 status 为空）交给 onFailResponse。
 * 请求带上保存的会话（头 sessionId 与 cookie sessionId）。
 */
public class GsonRequest extends Request<JsonResponse> {

    public interface GsonListener<T> {
        void onSuccessResponse(T response);

        void onFailResponse(T response);
    }

    private static final Gson GSON = new Gson();

    private final Map<String, String> params = new HashMap<>();

    private final GsonListener<JsonResponse> listener;

    public GsonRequest(String url, Map<String, String> params, final GsonListener<JsonResponse> listener) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An empty status never matches a StateCode, so StateCode.getMessage gives the
                // generic failure text for these errors.
                listener.onFailResponse(new JsonResponse("", error.toString()));
            }
        });
        this.listener = listener;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are skipped, so a key with a null value is sent as if absent.
                if (entry.getValue() != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Caching is off, so a repeated POST always goes to the network.
        setShouldCache(false);
        // 不自动重发：重发会让发布、关注等操作执行两次
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        String session = Preference.getInstance().getString("session_id");
        // Reset to "" when no session is stored, so COOKIEC does not keep an old session; e.g.
        // session "abc" gives "sessionId=abc".
        VolleyUtil.COOKIEC = StringUtil.isEmpty(session) ? "" : "sessionId=" + session;
        if (!StringUtil.isEmpty(session)) {
            headers.put("sessionId", session);
            headers.put("Cookie", VolleyUtil.COOKIEC);
        }
        return headers;
    }

    @Override
    protected Response<JsonResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when none is
            // given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Gson returns null for an empty body, and that null reaches deliverResponse as a
            // success; the cache entry is null since caching is off.
            return Response.success(GSON.fromJson(json, JsonResponse.class), null);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JsonResponse response) {
        if (response != null && response.isOk()) {
            listener.onSuccessResponse(response);
        } else {
            // A null response is replaced with empty status and message, so the listener never
            // receives null.
            listener.onFailResponse(response == null ? new JsonResponse("", "") : response);
        }
    }
}
