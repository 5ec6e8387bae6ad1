/*
 * Requests an upload token for the Qiniu storage service through one private instance, created on
 * the first call and reused afterwards. The listener gets a response whose data is the token
 * string.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

/**
 * 描述:工具类api
 */
public class UtilsApi extends Api {

    private static UtilsApi api;

    private UtilsApi() {
    }

    /**
     * 获取七牛上传 token（data 为 token 字符串）
     */
    public static void getToken(GsonRequest.GsonListener<JsonResponse> listener) {
        if (api == null) {
            api = new UtilsApi();
        }
        // No parameters are sent, so only the endpoint constant decides what comes back.
        api.doRequest(ApiContants.GET_QINIU_TOKEN, null, listener);
    }
}
