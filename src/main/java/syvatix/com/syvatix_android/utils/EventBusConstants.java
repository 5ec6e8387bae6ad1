/*
 * Defines fixed string keys used to label event types.
 */
package syvatix.com.syvatix_android.utils;

public class EventBusConstants {


    // 更新群的通信类型
    public static final String REFRESH_GROUP = "refresh_group";

    public static final String BLACK_LIST = "black_list";



}
