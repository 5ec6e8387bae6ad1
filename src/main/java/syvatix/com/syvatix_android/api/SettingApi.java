/*
 * Wraps five settings-related endpoints behind one lazily created instance. Each method fixes its
 * endpoint URL, fills a string map when it has input, and passes URL, map and the caller's
 * listener to doRequest from Api. getFunction and getDripUpdate take no input and pass null rather
 * than an empty map. The other three build a fresh HashMap per call.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;

/**
 * 描述:系统设置页面相关接口
 */
public class SettingApi extends Api {

    private static SettingApi api;

    /**
     * Private, so instances come only from getInstance.
     */
    private SettingApi() {
    }

    public static SettingApi getInstance() {
        // The field starts null, so the first call builds the instance and later calls return that
        // same object.
        if (api == null) {
            api = new SettingApi();
        }
        return api;
    }

    /**
     * api /api/feedback/add
     * content string 建议
     * 系统设置里的建议
     *
     * @param content
     * @param listener
     */
    public void setSuggestion(String content, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/feedback/add";
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        doRequest(url, map, listener);
    }

    /**
     * api  /api/function/updateFunctions
     * titles string  功能有多个"，"分开
     * 功能迭代更新
     *
     * @param titles
     * @param listener
     */
    public void setUpdateFunction(String titles, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/function/updateFunctions";
        HashMap<String, String> map = new HashMap<>();
        // The caller joins several titles into this one value; nothing is split or checked here.
        map.put("titles", titles);
        doRequest(url, map, listener);
    }

    /**
     * api  /api/function/getFunctions
     * 获取版本更新功能
     *
     * @param listener
     */
    public void getFunction(final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/function/getFunctions";
        doRequest(url, null, listener);
    }

    /**
     * api /api/record/hasUpdate
     * 是否有新水滴
     *
     * @param listener
     */
    public void getDripUpdate(final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/hasUpdate";
        doRequest(url, null, listener);
    }

    /**
     * /api/version/getLastNewly
     * version string  当前的版本
     * device int 1:Android 2:ios
     * 获取是否是最新版本
     *
     * @param version
     * @param device
     * @param listener
     */
    public void getAppUpdate(String version, int device, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/version/getLastNewly";
        HashMap<String, String> map = new HashMap<>();
        map.put("version", version);
        // The int device becomes text by string concatenation, so device 1 is sent as "1".
        map.put("device", device + "");
        doRequest(url, map, listener);
    }

}
