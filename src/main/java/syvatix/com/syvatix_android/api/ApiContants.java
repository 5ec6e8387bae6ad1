/*
 * Holds the backend endpoint URLs as public static final strings, grouped by area, and a separate
 * media base qiniu_url. Each endpoint is the base url with a path appended, so changing url in
 * this source moves every endpoint built from it. Base and paths are string literals, so each
 * value is a compile-time constant that javac copies into the classes that read it, such as
 * AuthApi and DiscussionApi. An edit here therefore reaches those classes only after they are
 * recompiled as well. Some differently named constants resolve to the same path string.
 */
package syvatix.com.syvatix_android.api;

/**
 * Holds only static fields; callers read them through the class name, as AuthApi does with
 * ApiContants.LOGIN_URL.
 */
public class ApiContants {
    /**
     * Scheme, host and port with no trailing slash, so every path appended to it has to begin with
     * "/" to form a valid URL.
     */
    public static final String url = "http://www.app-backend.example:8088";

    /**
     * A base of its own, never combined with url in this class; unlike url it already ends with a
     * slash, so a key appended directly produces a single separator.
     */
    public static final String qiniu_url = "http://media.app-cdn.example/";

    //---------------auth-----------------------
    public static final String LOGIN_URL = url + "/api/auth/login";
    /**
     * AuthApi.getRegisterCode sends only the phone field here; AuthApi.register later sends a code
     * field together with phone and password to REGISTER_URL.
     */
    public static final String GET_REGISTER_CODE = url + "/api/auth/register/genCode";
    public static final String REGISTER_URL = url + "/api/auth/register";
    /**
     * AuthApi.getForgetPwdCode posts only phone to this path.
     */
    public static final String GET_FORGET_PWD_CODE = url + "/api/auth/forgetPwd/genCode";
    /**
     * AuthApi.changePwd posts phone, password and code to this forgetPwd path; neither CHANGE_PWD
     * nor GET_CHANGE_PWD_CODE is referenced by AuthApi.
     */
    public static final String RESET_PWD = url + "/api/auth/forgetPwd/setPwd";
    public static final String CHANGE_PWD = url + "/api/auth/pwd/change";
    public static final String GET_CHANGE_PWD_CODE = url + "/api/auth/pwd/genCode";
    /**
     * AuthApi.loginOut passes null instead of a parameter map, so what the request carries is
     * decided by doRequest.
     */
    public static final String LOGOUT_URL = url + "/api/auth/logout";

    //---------------更新----------------------------
    public static final String UPDATA_APP = url + "/api/version/getLastNewly";


    //---------------搜索-----------------------------
    public static final String GET_HOST = url + "/api/search/surport";
    public static final String RECOMMEND_USER = url + "/api/search/recommendUser";
    /**
     * SEARCH_BY_TAG in the later search group holds this same path, so both names reach one
     * endpoint.
     */
    public static final String GET_SEARCH = url + "/api/search/search";
    public static final String GET_SINGLE = url + "/api/search/searchySingle";

    //---------------个人资料-----------------------
    public static final String UPDATE_DATA = url + "/api/profile/update";
    public static final String UPDATE_USERNO = url + "/api/profile/updateUserno";
    public static final String UPDATE_AVATAR = url + "/api/profile/updateAvatar";
    /**
     * Sits with the profile paths, yet AuthApi.updataLocation is the caller, sending lat and lng
     * as strings.
     */
    public static final String USER_LOCATION = url + "/api/profile/updateLocation";
    /**
     * Grouped with the profile constants, but the path belongs to the search area.
     */
    public static final String GET_MARKS = url + "/api/search/getMarks";
    /**获取用户信息**/
    public static final String USER_INFO_HID = url + "/api/user/getMultiByHids";
    /**获取用户详情**/
    public static final String USER_DETAIL = url + "/api/user/detail";

    //---------------标签-----------------------------
    public static final String GET_MARK_GROUP = url + "/api/mark/getMarkGroup";
    public static final String GET_RECOMMEND_MARK = url + "/api/mark/getRecommendMark";
    public static final String ADD_MARK_GROUP = url + "/api/mark/addMarkGroup";
    public static final String GET_MORE_MARK = url + "/api/mark/getMarksByGroupId";
    public static final String ADD_USER_MARK = url + "/api/mark/addUserMark";
    public static final String GET_USER_MARK = url + "/api/mark/getUserMark";
    /**
     * Removal of a single user mark; DELETE_MARK_GROUP below removes a whole group by its own
     * path.
     */
    public static final String DELETE_USER_MARK = url + "/api/mark/deleteUserMark";
    public static final String DELETE_MARK_GROUP = url + "/api/mark/deleteMarkGroup";
    public static final String GET_START_LIST = url + "/api/starMark/getMarkList";
    public static final String ADD_START_MARK = url + "/api/starMark/addStarMark";
    public static final String DELETE_START_MARK = url + "/api/starMark/deleteStarMark";
    /**
     * Batch mark addition, on a separate path from the single ADD_USER_MARK.
     */
    public static final String ADD_USER_MARK_LOGIN = url + "/api/mark/addPacthMarks";
    public static final String SET_PERMISSIONS = url + "/api/mark/setPermissions";

    //---------------通讯录-----------------------------
    public static final String CONTACTS_GROUP = url + "/api/friend/getFriendCount";
    public static final String BLACKLIST = url + "/api/friend/blacklist";
    /**
     * FOCUS_USER in the QR group holds the identical path, so both names reach the friend-add
     * endpoint.
     */
    public static final String ADD_FRIENDS = url + "/api/friend/add";
    public static final String ADD_REMARK = url + "/api/friend/remarkUser";
    /**
     * DELETE_STRANGE resolves to this same removeFriend path, so the two differ only by name.
     */
    public static final String DELETE_FRIENDS = url + "/api/friend/removeFriend";
    public static final String RESTORE = url + "/api/friend/restore";
    public static final String DELETE_BDT = url + "/api/friend/deleteFriend";//删除组屏下
    public static final String DELETE_DAIDING = url + "/api/friend/removeFocus";//删除代顶
    public static final String DELETE_STRANGE = url + "/api/friend/removeFriend";//删除陌生人

    //---------------QR------------------------------------
    public static final String FOCUS_USER = url + "/api/friend/add";
    /**
     * A scan goes to the search area's shake path; SEARCH_BY_SHAKE is a different path.
     */
    public static final String QR_SCAN = url + "/api/search/shake";

    //---------------报表-----------------------------
    public static final String REPORT = url + "/api/report/report";

    //---------------建议-----------------------------
    public static final String SUGGESTION = url + "/api/feedback/add";

    //---------------内省-----------------------------
    public static final String GET_QINIU_TOKEN = url + "/api/qiniu/getToken";
    public static final String INTROSPECTION_ADD = url + "/api/dayLog/addDayLog";
    public static final String INTROSPECTION_LIST = url + "/api/dayLog/dayLogList";
    /**
     * The two emotion constants point at the record paths, while INTROSPECTION_ADD and
     * INTROSPECTION_DELETE act on the day log paths.
     */
    public static final String INTROSPECTION_CHANGE_EMOTION = url + "/api/dayLog/updateDayLogRecord";
    public static final String INTROSPECTION_DELETE = url + "/api/dayLog/deleteDayLog";
    public static final String INTROSPECTION_ADD_EMOTION = url + "/api/dayLog/addDayLogRecord";

    //---------------team-----------------------------
    public static final String GROUP_CREATE = url + "/api/group/create";
    /**
     * Part of the team group, but the path is in the friend area.
     */
    public static final String GROUP_FRIENDS = url + "/api/friend/getFriends";
    /**
     * Batch group lookup by hids, parallel to USER_INFO_HID for users.
     */
    public static final String GROUP_INFO_HID = url + "/api/group/getGroupsByHids";
    public static final String GROUP_LIST = url + "/api/group/listMy";
    public static final String GROUP_DISMISS = url + "/api/group/dismiss";
    public static final String GROUP_EDIT = url + "/api/group/update";
    public static final String GROUP_MEMBER_ADD = url + "/api/group/member/add";
    public static final String GROUP_DETAIL = url + "/api/group/detail";
    public static final String MEMBER_REMOVE = url + "/api/group/member/remove";
    /**
     * Multi-member removal has its own removeMulti path rather than repeating MEMBER_REMOVE.
     */
    public static final String MEMBER_REMOVE_MUTI = url + "/api/group/member/removeMulti";

    //------------讨论----------------------------
    public static final String DISCUSSION_DETAIL = url + "/api/forum/detail";
    /**
     * DiscussionApi.publishDrip posts here unless its from argument is 0, when Free_PUBLISH
     * replaces it.
     */
    public static final String DISCUSSION_PUBLISH = url + "/api/forum/create";
    public static final String DISCUSSION_LIST = url + "/api/forum/getForumList";
    public static final String PERSONAL_DISCUSSION_LIST = url + "/api/forum/forumOfMember";
    public static final String DISCUSSION_PRAISE = url + "/api/forum/praise";
    public static final String DISCUSSION_COMMENT = url + "/api/forum/reply";
    /**
     * DiscussionApi.getDiscussisonCommentList sends forumId and timestamp to this path.
     */
    public static final String DISCUSSION_COMMENT_LIST = url + "/api/forum/getReplyList";
    public static final String DISCUSSION_COMMENT_DELETE = url + "/api/forum/deleteReply";
    public static final String DISCUSSION_DELETE = url + "/api/forum/deleteForum";

    //------------Free----------------------------
    public static final String Free_DETAIL = url + "/api/work/detail";
    /**
     * Each Free_ constant pairs with the DISCUSSION_ constant of the same suffix; DiscussionApi
     * starts from the DISCUSSION_ one and swaps in this one when from is 0, sending identical
     * field names such as forumId to the work paths.
     */
    public static final String Free_PUBLISH = url + "/api/work/create";
    public static final String Free_LIST = url + "/api/work/getWorkList";
    public static final String PERSONAL_Free_LIST = url + "/api/work/workOfMember";
    public static final String Free_PRAISE = url + "/api/work/praise";
    public static final String Free_COMMENT = url + "/api/work/reply";
    public static final String Free_COMMENT_LIST = url + "/api/work/getReplyList";
    public static final String Free_COMMENT_DELETE = url + "/api/work/deleteReply";
    /**
     * Reached from DiscussionApi.deleteDiscussionContent with from equal to 0, receiving the post
     * id under forumId.
     */
    public static final String Free_DELETE = url + "/api/work/deleteWork";

    //-------------滴---------------------------
    public static final String DRIP_PUBLISH = url + "/api/record/create";
    public static final String DRIP_LIST = url + "/api/record/getRecordList";
    public static final String DRIP_PRIASE = url + "/api/record/praise";
    public static final String DRIP_COMMENT = url + "/api/record/reply";
    public static final String DRIP_REPLY_LIST = url + "/api/record/getReplyList";
    public static final String DRIP_DETAIL = url + "/api/record/detail";
    public static final String DRIP_DELETE = url + "/api/record/deleteRecord";
    public static final String DRIP_DELETE_COMMENT = url + "/api/record/deleteReply";
    public static final String PERSONAL_DRIP_LIST = url + "/api/record/recordOfMember";
    /**
     * A hasUpdate query for the drip area, separate from the list call DRIP_LIST.
     */
    public static final String GET_DRIP_UPDATA = url + "/api/record/hasUpdate";

    //---------------函数-----------------------------
    public static final String UPDATE_FUNCTION = url + "/api/function/updateFunctions";
    public static final String GET_FUNCTION = url + "/api/function/getFunctions";

    //---------------快应答-----------------------------
    public static final String GET_QUICK_ANSWER_CONTENT = url + "/api/reply/getReply";
    public static final String ADD_QUICK_ANSWER = url + "/api/reply/addReply";
    public static final String DELETE_QUICK_ANSWER = url + "/api/reply/deleteReply";

    //----------------发泄-----------------------------
    public static final String VENT_LIST = url + "/api/topic/getTopicList";
    public static final String PERSONAL_VENT_LIST = url + "/api/topic/topicOfMember";
    public static final String VENT_PRAISE = url + "/api/topic/praise";
    public static final String VENT_COMMENT = url + "/api/topic/reply";
    public static final String VENT_COMMENT_LIST = url + "/api/topic/getReplyList";
    public static final String PUBLISH_VENT = url + "/api/topic/create";
    public static final String VENT_DETAIL = url + "/api/topic/detail";
    public static final String VENT_DELETE_REPLY = url + "/api/topic/deleteReply";
    public static final String VENT_DELETE_VENT = url + "/api/topic/deleteTopic";


    //---------------搜索-----------------------------
    public static final String SEARCH_ALL = url + "/api/search/allSearch";
    public static final String SEARCH_BY_CONDITIONS = url + "/api/search/searchByConditions";
    public static final String SEARCH_BY_STAR = url + "/api/search/searchByStar";
    /**
     * Same path as GET_SEARCH in the first search group.
     */
    public static final String SEARCH_BY_TAG = url + "/api/search/search";
    public static final String SEARCH_BY_MARK = url + "/api/search/searchByMarks";
    public static final String SEARCH_BY_SHAKE = url + "/api/search/searchByShake";
    /**
     * SEARCH_BY_MARK above holds this identical searchByMarks path.
     */
    public static final String SEARCH_BY_MARKS = url + "/api/search/searchByMarks";
    public static final String SEARCH_BY_DISTANCE = url + "/api/search/searchByDistance";
    public static final String SEARCH_BY_TOGETHER = url + "/api/search/searchByTogether";
    /**
     * The path is searchByGroup, not a work path.
     */
    public static final String SEARCH_BY_WORK = url + "/api/search/searchByGroup";

    //---------------班级-----------------------------
    public static final String CLASS_LIST = url + "/api/classes/getClasses";
    public static final String CLASS_ADD = url + "/api/classes/addClasses";
    public static final String CLASS_EDIT = url + "/api/classes/updateClasses";
    public static final String CLASS_DELETE = url + "/api/classes/deleteClasses";
    public static final String CLASS_MEMBER_LIST = url + "/api/classes/getUserByClassId";
    public static final String CLASS_ADD_MEMBER = url + "/api/classes/addUser";
    /**
     * Class membership changes use the addUser and deleteUser paths under the classes area.
     */
    public static final String CLASS_REMOVE_MEMBER = url + "/api/classes/deleteUser";


}
