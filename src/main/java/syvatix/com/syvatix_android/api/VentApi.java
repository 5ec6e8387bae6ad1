/*
 * Builds string parameter maps for the vent circle endpoints and passes each map, an ApiContants
 * URL and the caller's listener to the inherited doRequest. One instance is created by getInstance
 * on first use and shared after that. Numeric arguments become decimal strings by concatenation
 * with an empty string, so every map value is a String. A null String argument is stored as a null
 * value rather than being left out.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;

/**
 * 描述:发泄圈相关api（type/contentType: 1 涂鸦, 2 吼吼）
 */
public class VentApi extends Api {

    private static VentApi api;

    private VentApi() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static VentApi getInstance() {
        if (api == null) {
            api = new VentApi();
        }
        return api;
    }

    /**
     * 发布（吼吼时 score 为分贝分数，放在 durations）
     */
    public void publishVent(String content, String fileUrl, String score, String type, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("fileUrl", fileUrl);
        // The score goes under the durations key, as the method comment says for shout posts; for
        // other types the caller's value is sent unchanged.
        map.put("durations", score);
        // contentType uses the class comment's codes: 1 doodle, 2 shout.
        map.put("contentType", type);
        doRequest(ApiContants.PUBLISH_VENT, map, listener);
    }

    public void getVentList(String timestamp, int type, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        // type 2 is sent as "2"; it selects doodle or shout lists by the class comment's codes.
        map.put("type", type + "");
        doRequest(ApiContants.VENT_LIST, map, listener);
    }

    public void getPersonalVentList(String timestamp, int type, long uid, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("type", type + "");
        // destUid picks whose posts are listed; a uid of 42 is sent as "42".
        map.put("destUid", uid + "");
        doRequest(ApiContants.PERSONAL_VENT_LIST, map, listener);
    }

    public void getVentDetail(String id, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", id);
        doRequest(ApiContants.VENT_DETAIL, map, listener);
    }

    /**
     * @param type 1 赞, 0 踩
     */
    public void setVentPraise(int type, long id, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", id + "");
        // The int is sent as is, so 1 sends "1" for a like and 0 sends "0" for a dislike.
        map.put("type", type + "");
        doRequest(ApiContants.VENT_PRAISE, map, listener);
    }

    public void setVentComment(long id, String content, int toReplyId, int replyUid, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", id + "");
        map.put("content", content);
        // Both reply fields are always sent, whatever the comment is replying to, so the caller
        // chooses the values for a plain top-level comment.
        map.put("toReplyId", toReplyId + "");
        map.put("replyUid", replyUid + "");
        doRequest(ApiContants.VENT_COMMENT, map, listener);
    }

    public void getVentComment(long id, long timestamp, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", id + "");
        // Unlike the list calls, the timestamp here is a long and is converted to its decimal
        // string.
        map.put("timestamp", timestamp + "");
        doRequest(ApiContants.VENT_COMMENT_LIST, map, listener);
    }

    public void deleteVentComment(String replyId, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("replyId", replyId);
        doRequest(ApiContants.VENT_DELETE_REPLY, map, listener);
    }

    public void deleteVentContent(String id, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", id);
        doRequest(ApiContants.VENT_DELETE_VENT, map, listener);
    }
}
