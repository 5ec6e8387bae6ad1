/*
 * Turns user-profile and tag (mark) operations into form requests against ApiContants endpoints
 * through Api.doRequest. Each method builds a fresh string map, converts numeric arguments with +
 * "", and hands the response to the caller's listener; nothing is cached or returned here. One
 * lazily created instance is shared.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;

/**
 * 描述:用户资料与标签相关api
 */
public class UserApi extends Api {

    private static UserApi api;

    private UserApi() {
    }

    /**
     * Created on first use. The class keeps no state beyond this field, so every caller gets the
     * same stateless object.
     */
    public static UserApi getInstance() {
        if (api == null) {
            api = new UserApi();
        }
        return api;
    }

    //修改处号（只能修改一次）
    public void updateUserNo(String userNo, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        // The parameter key is all lower case: userno.
        map.put("userno", userNo);
        doRequest(ApiContants.UPDATE_USERNO, map, listener);
    }

    //用户详情
    public void userDetail(long uid, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        // uid is sent as decimal text; for example, 1024 becomes "1024".
        map.put("uid", uid + "");
        doRequest(ApiContants.USER_DETAIL, map, listener);
    }

    //用户的标签分组
    public void getMarkGroup(long uid, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid + "");
        doRequest(ApiContants.GET_MARK_GROUP, map, listener);
    }

    //推荐标签（filetype: 基本信息为 5，其它为 0；type: 分组类型）
    public void getRecommendMark(int filetype, int type, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("filetype", filetype + "");
        map.put("type", type + "");
        doRequest(ApiContants.GET_RECOMMEND_MARK, map, listener);
    }

    //添加分组（showOthers: 1 所有人可见, 2 仅自己可见）
    public void addMarkGroup(String title, String showOthers, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        // showOthers is passed through as a string, so callers send "1" or "2" rather than ints.
        map.put("showOthers", showOthers);
        doRequest(ApiContants.ADD_MARK_GROUP, map, listener);
    }

    public void deleteMarkGroup(long markGroupId, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("markGroupId", markGroupId + "");
        doRequest(ApiContants.DELETE_MARK_GROUP, map, listener);
    }

    /**
     * Takes the same showOthers values as addMarkGroup and changes who can see an existing group.
     */
    public void setPermissions(long markGroupId, String showOthers, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("markGroupId", markGroupId + "");
        map.put("showOthers", showOthers);
        doRequest(ApiContants.SET_PERMISSIONS, map, listener);
    }

    //添加标签（from 为添加者 uid，to 为分组所有者 uid）
    public void addUserMark(long groupId, String title, int type, String url, String note, int level, String status,
                            String thumbnail, int durations, String from, String to, GsonRequest.GsonListener<JsonResponse> listener) {
        // Every argument is put as given, so string arguments left null are stored as null values
        // in the map. fromUid and toUid arrive already as strings, unlike the long ids.
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId + "");
        map.put("title", title);
        map.put("type", type + "");
        map.put("url", url);
        map.put("note", note);
        map.put("level", level + "");
        map.put("status", status);
        map.put("thumbnail", thumbnail);
        map.put("durations", durations + "");
        map.put("fromUid", from);
        map.put("toUid", to);
        doRequest(ApiContants.ADD_USER_MARK, map, listener);
    }

    //批量添加文字标签（tags 以逗号分隔）
    public void addUserMarkLogin(long groupId, String tags, int type, int level, String from, String to, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId + "");
        // Many text tags go in one request under the key titles; for example, "a,b,c" carries
        // three tags.
        map.put("titles", tags);
        map.put("type", type + "");
        map.put("level", level + "");
        map.put("fromUid", from);
        map.put("toUid", to);
        doRequest(ApiContants.ADD_USER_MARK_LOGIN, map, listener);
    }

    public void getUserMark(long id, int type, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        // The id parameter is sent under the key groupId.
        map.put("groupId", id + "");
        map.put("type", type + "");
        doRequest(ApiContants.GET_USER_MARK, map, listener);
    }

    public void getMoreMark(String groupId, String page, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        // groupId and page arrive already as strings and are sent unchanged.
        map.put("page", page);
        doRequest(ApiContants.GET_MORE_MARK, map, listener);
    }

    public void deleteUserMark(long id, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userMarkId", id + "");
        doRequest(ApiContants.DELETE_USER_MARK, map, listener);
    }

    //潮星标签
    public void getStartList(GsonRequest.GsonListener<JsonResponse> listener) {
        // Takes no parameters, so it passes null instead of a map.
        doRequest(ApiContants.GET_START_LIST, null, listener);
    }

    public void addStartMark(String mark, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", mark);
        doRequest(ApiContants.ADD_START_MARK, map, listener);
    }

    public void deleteStartMark(String id, GsonRequest.GsonListener<JsonResponse> listener) {
        // The id is a string here, unlike the long id in deleteUserMark.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        doRequest(ApiContants.DELETE_START_MARK, map, listener);
    }

    //取消关注
    public void removeFocus(long uid, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        // One uid is sent under the plural key destUids to the DELETE_DAIDING endpoint.
        map.put("destUids", uid + "");
        doRequest(ApiContants.DELETE_DAIDING, map, listener);
    }
}
