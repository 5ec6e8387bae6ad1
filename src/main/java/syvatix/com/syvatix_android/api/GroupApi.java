/*
 * Keeps one lazily created GroupApi and offers a single call. That call sends a group id to the
 * group detail endpoint through doRequest from Api and hands the reply to the caller's listener.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 群相关api
 */
public class GroupApi extends Api {

    /**
     * Starts null and is filled on the first getInstance call, then reused.
     */
    private static GroupApi api;

    public static GroupApi getInstance() {
        if (api == null) {
            api = new GroupApi();
        }
        return api;
    }

    /**
     * api	/api/group/detail
     * params	groupId	String	群id
     * 获取群详情
     *
     * @param groupId
     * @param listener
     */
    public void loadDetail(String groupId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/group/detail";
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        doRequest(url, map, listener);
    }

}
