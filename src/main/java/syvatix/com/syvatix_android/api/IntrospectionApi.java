package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;

/**
 * 描述:日记相关功能
 */
public class IntrospectionApi extends Api {

    private static IntrospectionApi api;

    private IntrospectionApi() {
    }

    public static IntrospectionApi getInstance() {
        if (api == null) {
            api = new IntrospectionApi();
        }
        return api;
    }

    /**
     * api	/api/dayLog/dayLogList
     * timestamp	Long	刷新列表为0,加载更多为上次请求返回的最后一条数据的id
     * 获取日志列表
     *
     * @param timestamp
     * @param listener
     */

    public void getIntrospectionList(String timestamp, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/dayLog/dayLogList";
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        doRequest(url, map, listener);
    }


    /**
     * api	/api/dayLog/addDayLog
     * title	String	日志标题
     * 添加日志
     *
     * @param title
     * @param listener
     */
    public void setIntrospectionItem(String title, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/dayLog/addDayLog";
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        doRequest(url, map, listener);
    }


    /**
     * api	/api/dayLog/updateDayLogRecord
     * params	recordId	Long	心情记录id
     * params	value	int	心情值
     * 修改心情记录
     *
     * @param recordId
     * @param value
     * @param listener
     */

    public void changeIntrospectionEmotion(long recordId, int value, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/dayLog/updateDayLogRecord";
        HashMap<String, String> map = new HashMap<>();
        map.put("recordId", recordId + "");
        map.put("value", value + "");
        doRequest(url, map, listener);
    }


    /**
     * api	/api/dayLog/addDayLogRecord
     * timestamp	Long	时间戳
     * logId	日志ID
     * value	心情值
     * 添加日志心情值
     *
     * @param dayLogId
     * @param value
     * @param timestamp
     * @param listener
     */
    public void setIntrospectionEmotion(String dayLogId, int value, long timestamp, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/dayLog/addDayLogRecord";
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp + "");
        map.put("logId", dayLogId);
        map.put("value", value + "");
        doRequest(url, map, listener);
    }


    /**
     * api	/api/dayLog/deleteDayLog
     * dayLogId	[string]	su_daylog
     * 删除日志
     *
     * @param dayLogId
     * @param listener
     */
    public void deleteIntrospection(String dayLogId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/dayLog/deleteDayLog";
        HashMap<String, String> map = new HashMap<>();
        map.put("dayLogId", dayLogId);
        doRequest(url, map, listener);
    }

}
