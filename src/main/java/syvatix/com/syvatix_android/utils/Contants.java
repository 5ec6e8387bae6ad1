/*
 * Holds mutable static flags shared across the app, mostly booleans starting false, plus a
 * temporary mark string and an app version number; any class can read or set them, with no
 * ordering or synchronization.
 */
package syvatix.com.syvatix_android.utils;

public class Contants {


    //联系人群组
    public static boolean CONTACTS_GROUP = false;

    public static boolean GROUP_LIST_GROUP = false;
    public static boolean GROUP_LIST_DISSCUSSION = false;

    //联系人和群列表
    public static boolean CONTACTS_UPDATE = false;

    //我的信息
    public static boolean MAIN_USER_INFO =false;


    //消息更新
    public static  boolean updateMessage = false;

    //更新好友列表
    public static boolean updateContacts = false;

    //更新点滴圈子 首页
    public static boolean updateDripInside = false;

    //更新点滴圈子，朋友圈
    public static boolean updateDripOut = false;


    //更新标签
    public static boolean UPDATEMARKS = false;
    public static String TEMP_MARK="";

    //软件版本号
    public static double APP_VERSION = 1.0;

}
