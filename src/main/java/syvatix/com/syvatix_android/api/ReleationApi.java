/*
 * Gathers the contact, interest-class and group calls behind one lazily created instance. Each
 * method hard-codes its endpoint URL, copies its arguments into a string map under the server's
 * field names, and hands URL, map and listener to doRequest from Api. The methods return nothing,
 * so any reply reaches the caller only through that listener. The three calls without input pass
 * null instead of a map. Numeric ids and types become text by concatenation with an empty string.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:获取好友、群等api接口
 */
public class ReleationApi extends Api {

    /**
     * Holds the shared instance. Inside the request methods a local String also named api shadows
     * this field and holds the endpoint URL instead.
     */
    private static ReleationApi api;

    /**
     * When the field is still null the first call builds the instance; later calls return that
     * same object.
     */
    public static ReleationApi getInstance() {
        if (api == null) {
            api = new ReleationApi();
        }
        return api;
    }

    /**
     * 获取我的好友团组人数
     *
     * @param listener
     */
    public void getContactsGroup(final GsonRequest.GsonListener<JsonResponse> listener) {
        // Nothing is sent with this request, so the map argument is null rather than an empty
        // HashMap.
        String api = "http://api.server.example:8088/api/friend/getFriendCount";
        doRequest(api, null, listener);


    }

    /**
     * 获取联系人组信息，关注用户，水滴用户，陌生用户
     *
     * @param type
     * @param listener
     */
    public void listContactByGroup(int type, final GsonRequest.GsonListener<JsonResponse> listener) {
        // The int type goes out as its decimal text, so type 2 is sent as the string "2".
        String api = "http://api.server.example:8088/api/friend/getFriends";
        Map<String, String> param = new HashMap<String, String>();
        param.put("type", type + "");
        doRequest(api, param, listener);
    }

    /**
     * 获取趣群分组信息
     *
     * @param listener
     */
    public void listClass(final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/classes/getClasses";
        doRequest(api, null, listener);
    }

    /**
     * 返回趣群下用户信息
     *
     * @param listener
     */
    public void listMember(final GsonRequest.GsonListener<JsonResponse> listener) {
        // Like listClass, this call sends no parameters and passes null as the map, so no class id
        // goes with it.
        String api = "http://api.server.example:8088/api/classes/getUserByClassId";
        doRequest(api, null, listener);
    }

    /**
     * 增加趣群分组
     *
     * @param name
     * @param listener
     */
    public void addClass(String name, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/classes/addClasses";
        // Each call that sends parameters builds its own HashMap, so nothing from an earlier
        // request is reused. HashMap keeps no insertion order, so the order of the put calls
        // carries no meaning.
        Map<String, String> param = new HashMap<String, String>();
        param.put("name", name);
        doRequest(api, param, listener);
    }

    /**
     * 编辑趣群分组
     *
     * @param groupName
     * @param groupId
     * @param listener
     */
    public void editClass(String groupName, String groupId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/classes/updateClasses";
        Map<String, String> param = new HashMap<String, String>();
        // The groupId argument is sent under the key classId. Callers therefore pass the same
        // class id that deleteClass and addToFunGroup send as classId.
        param.put("name", groupName);
        param.put("classId", groupId);
        doRequest(api, param, listener);
    }

    /**
     * 删除趣群分组
     *
     * @param classId
     * @param listener
     */
    public void deleteClass(String classId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/classes/deleteClasses";
        Map<String, String> param = new HashMap<String, String>();
        param.put("classId", classId);
        doRequest(api, param, listener);
    }

    /**
     * 关注用户
     *
     * @param uid 用户id
     * @param listener
     */
    public void focusUser(String uid, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/friend/add";
        Map<String, String> param = new HashMap<String, String>();
        // A single uid goes out under the plural key destUids, the key that cancleFocus and the
        // blacklist calls also use. SearchApi.addFriend reaches this same friend/add endpoint with
        // a long id.
        param.put("destUids", uid);
        doRequest(api, param, listener);
    }

    /**
     * 取消关注
     *
     * @param destUids
     * @param listener
     */
    public void cancleFocus(String destUids, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/friend/removeFocus";
        Map<String, String> param = new HashMap<String, String>();
        param.put("destUids", destUids);
        doRequest(api, param, listener);
    }

    /**
     * 添加黑名单
     * destUids	[string]	用户id
     *
     * @param destUids
     * @param listener
     */
    public void addToBlackList(String destUids, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/friend/blacklist";
        Map<String, String> param = new HashMap<String, String>();
        param.put("destUids", destUids);
        doRequest(api, param, listener);
    }

    /**
     * 移除黑名单
     * destUids	[string]	用户id
     *
     * @param destUids
     * @param listener
     */
    public void removeFromBlackList(String destUids, final GsonRequest.GsonListener<JsonResponse> listener) {
        // Differs from addToBlackList only in its endpoint; both send destUids exactly as given.
        String api = "http://api.server.example:8088/api/friend/restore";
        Map<String, String> param = new HashMap<String, String>();
        param.put("destUids", destUids);
        doRequest(api, param, listener);
    }

    /**
     * 获取好友信息
     * hids	string	用户hid列表-用逗号分割
     *
     * @param hids
     * @param listener
     */
    public void getInfoByHid(String hids, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/user/getMultiByHids";
        Map<String, String> param = new HashMap<String, String>();
        param.put("hids", hids);
        doRequest(api, param, listener);
    }

    /**
     * 获取趣群信息
     * hids	string	群hid列表-用逗号分割
     *
     * @param hids
     * @param listener
     */
    public void getInfoByGroupHid(String hids, final GsonRequest.GsonListener<JsonResponse> listener) {
        // Uses the same hids key as getInfoByHid but targets a group endpoint, so group hids
        // arrive in the same comma-joined string form.
        String api = "http://api.server.example:8088/api/group/getGroupsByHids";
        Map<String, String> param = new HashMap<String, String>();
        param.put("hids", hids);
        doRequest(api, param, listener);
    }

    /**
     * 添加备注
     * id	long	用户id
     * note	String	备注
     *
     * @param id
     * @param content
     * @param imageUrl
     * @param audioUrl
     * @param durations
     * @param listener
     */
    public void addRemark(long id, String content, String imageUrl, String audioUrl, String durations, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/friend/remarkUser";
        Map<String, String> param = new HashMap<String, String>();
        // The long id is sent as decimal text; for example 1024 becomes "1024".
        param.put("id", id + "");
        // Parameter names and sent keys differ here: content goes out as note and audioUrl as
        // voiceUrl. Renaming either side means changing the other too.
        param.put("note", content);
        param.put("imageUrl", imageUrl);
        param.put("voiceUrl", audioUrl);
        // durations is passed through as the caller's string, with no unit conversion here.
        param.put("durations", durations);
        doRequest(api, param, listener);
    }

    /**
     * 创建群
     * name	[string]	群名称
     * type	[int]	群类型
     * description	[string]	描述
     *
     * @param name
     * @param type
     * @param description
     * @param listener
     */
    public void createGroup(String name, int type, String description, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/group/create";
        Map<String, String> param = new HashMap<String, String>();
        param.put("name", name);
        // The int group type is sent as text, for example 1 as "1".
        param.put("type", type + "");
        param.put("description", description);
        doRequest(api, param, listener);
    }

    /**
     * 群内新增人员
     * destUids	[string]	用户id
     * groupId	[string]	必须
     *
     * @param destUids
     * @param groupId
     * @param listener
     */
    public void addToGroup(String destUids, String groupId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/group/member/add";
        Map<String, String> param = new HashMap<String, String>();
        param.put("destUids", destUids);
        param.put("groupId", groupId);
        doRequest(api, param, listener);
    }

    /**
     * 趣群增加用户
     * <p/>
     * classId	[string]	趣群id
     * destUids	[string]	用户id
     *
     * @param classId
     * @param destUids
     * @param listener
     */
    public void addToFunGroup(String classId, String destUids, final GsonRequest.GsonListener<JsonResponse> listener) {
        // Arguments come as classId then destUids, the reverse of addToGroup. Both are Strings, so
        // swapping them at a call site compiles and sends a user id as classId.
        String api = "http://api.server.example:8088/api/classes/addUser";
        Map<String, String> param = new HashMap<String, String>();
        param.put("classId", classId);
        param.put("destUids", destUids);
        doRequest(api, param, listener);
    }

    /**
     * 趣群移除人员
     *
     * @param classId
     * @param destUids
     * @param listener
     */
    public void reMoveToFunGroup(String classId, String destUids, final GsonRequest.GsonListener<JsonResponse> listener) {
        // Takes classId before destUids, the same order as addToFunGroup, so the two class
        // membership calls can be used alike.
        String api = "http://api.server.example:8088/api/classes/deleteUser";
        Map<String, String> param = new HashMap<String, String>();
        param.put("classId", classId);
        param.put("destUids", destUids);
        doRequest(api, param, listener);
    }

    /**
     * 解散群
     *
     * @param groupId
     * @param listener
     */
    public void dismissGroup(String groupId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/group/dismiss";
        Map<String, String> param = new HashMap<String, String>();
        param.put("groupId", groupId);
        doRequest(api, param, listener);
    }

    /**
     * 群内移除人员
     *
     * @param destUids
     * @param groupId
     * @param listener
     */
    public void removeToGroup(String destUids, String groupId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/group/member/remove";
        Map<String, String> param = new HashMap<String, String>();
        // Arguments come in the same destUids, groupId order as addToGroup, while the class
        // membership calls put classId first.
        param.put("groupId", groupId);
        param.put("destUids", destUids);
        doRequest(api, param, listener);
    }

    /**
     * 获取我的群组
     * type	群组类型
     *
     * @param type
     * @param listener
     */
    public void getGroupList(int type, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/group/listMy";
        Map<String, String> param = new HashMap<String, String>();
        // The int type is sent as decimal text, so type 0 is sent as "0".
        param.put("type", type + "");
        doRequest(api, param, listener);
    }

    /**
     * 修改群名称
     *
     * @param name
     * @param description
     * @param groupId
     * @param listener
     */
    public void changeGroupName(String name, String description, String groupId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/group/update";
        Map<String, String> param = new HashMap<String, String>();
        // The description is sent together with the name. A caller that only renames a group must
        // still pass the current description, or the map holds null for it.
        param.put("name", name);
        param.put("groupId", groupId);
        param.put("description", description);
        doRequest(api, param, listener);
    }

    /**
     * 删除陌生人
     *
     * @param destUids
     * @param listener
     */
    public void deleteStrange(String destUids, final GsonRequest.GsonListener<JsonResponse> listener) {
        // deleteStrange and deleteBDT send the same destUids key and differ only in endpoint:
        // friend/removeFriend here, friend/deleteFriend below.
        String api = "http://api.server.example:8088/api/friend/removeFriend";
        Map<String, String> param = new HashMap<String, String>();
        param.put("destUids", destUids);
        doRequest(api, param, listener);
    }

    /**
     * 删除好友，水滴人
     *
     * @param destUids
     * @param listener
     */
    public void deleteBDT(String destUids, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/friend/deleteFriend";
        Map<String, String> param = new HashMap<String, String>();
        param.put("destUids", destUids);
        doRequest(api, param, listener);
    }
}
