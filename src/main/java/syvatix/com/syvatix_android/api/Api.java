/*
 * Base for the request singletons. doRequest wraps a URL, form parameters and a listener in a
 * GsonRequest and queues it with VolleyUtil.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.http.VolleyUtil;

import java.util.Map;

/**
 * 各 *Api 的基类：把请求（表单参数，带上登录保存的会话）放入 Volley 队列
 */
public class Api {

    protected void doRequest(String url, Map<String, String> params, GsonRequest.GsonListener<JsonResponse> listener) {
        VolleyUtil.addRequest(new GsonRequest(url, params, listener));
    }
}
