/*
 * Gathers the string keys under which the app stores and reads local preference values, some
 * written as English identifiers and some as Chinese labels.
 */
package com.zenlelin.library.util;

/**
 * PreferenceKey 的描述：本地偏好设置中使用的键
 */

public class PreferenceKey {
    /**
     * 第一次进入
     */
    public static final String FIRST_IN="first_in";
    // 第一次选择评论
    public static final String FIRST_IN_ROLE = "first_in_role";
    // 选择来信还是评论
    public static final String IS_RECEIVE_ROLE = "is_receive_role";
    // 保存往期日省
    public static final String INTROSPECTION = "日省";
    // 点滴
    public static final String DRIP = "点滴";
    // 论库
    public static final String DISCUSSION = "论库";
    // 备份
    public static final String BACKUP = "备份HID";
    // 新消息提示通知
    public static final String NEW_NOTICE = "新消息通知";
    // 新消息提示音
    public static final String NOTICE_VOICE = "新消息提示音";
    // 新消息振动提示
    public static final String NOTICE_VIBRATION = "振动";
    // 消息显示详情
    public static final String NOTICE_DETAIL = "通知显示消息详情";
    // 语音播放方式,使用听筒，扬声器
    public static final String PLAY_RECEIVER = "使用听筒播放语音";

    // 功能是否继续显示添加号
    public static final String FUNCTION_ADD = "添加";

    // update outside group
    public static final String UPDATE_OUTSIDE = "点滴外圈更新";
    // update inside group
    public static final String UPDATE_INSIDE = "点滴内圈更新";
    // update vent group
    public static final String VENT = "发泄圈";
    // add search
    public static final String ADD_SEARCH = "添加搜索";

    /**
     * The stored entry is found by this exact text, so changing any of these strings leaves data
     * saved under the old key unreachable.
     */
    public static final String GET_WORK = "接活";

    public static final String SET_WORK = "派活";

    public static final String TEMP_MARK = "mark";

    /**
     * HID, HLOGIN and HPASSWORD are separate keys from UID, ACCOUNT and PASSWORD, so each group is
     * stored independently.
     */
    public static final String HID = "hid";

    public static final String HLOGIN = "hlogin";

    public static final String HPASSWORD = "hpassword";

    public static final String INPUT_HISTORY = "input_history";// 输入记录

    /**
     * The value is spelled founction_name, and existing entries are only found through that exact
     * spelling.
     */
    public static final String FOUNCTION_NAME = "founction_name";// 记录功能

    public static final String UID = "uid";

    public static final String ACCOUNT = "account";

    public static final String PASSWORD = "password";

    /**
     * The value is "nike_name" as written; reading saved entries depends on that text.
     */
    public static final String NIKENAME = "nike_name";

    public static final String SESSION_ID = "session_id";

    public static final String EXPIRE = "expire";

    public static final String USERNO = "userno";

    // 保存用户信息
    public static final String PROFILEINFO = "profile_info";

    /**
     * AVATAR, AGE and SEX are separate keys next to PROFILEINFO; nothing here ties them together.
     */
    public static final String AVATAR = "avatar";

    public static final String AGE = "age";

    public static final String SEX = "sex";

}
