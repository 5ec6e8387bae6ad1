package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;

/**
 * 消息相关的api
 */
public class MsgApi extends Api {

    private static MsgApi api;

    private MsgApi() {
    }

    public static MsgApi getInstance() {
        if (api == null) {
            api = new MsgApi();
        }
        return api;
    }

    /**
     * api    /api/reply/addReply
     * content 	[string]	内容
     * url	[string]	链接地址
     * 增加快速回复内容
     *
     * @param content  String	内容
     * @param url      String	链接地址
     * @param listener
     */
    public void addQuickAnswer(String content, String url, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/reply/addReply";
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("url", url);
        doRequest(api, map, listener);
    }

    /**
     * api  /api/reply/getReply
     * 获取快速回复内容
     *
     * @param listener
     */
    public void getQuickAnswer(final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/reply/getReply";
        HashMap<String, String> map = new HashMap<>();
        doRequest(api, map, listener);
    }

    /**
     * api  /api/reply/deleteReply
     * replyId  String  回复表的id
     *
     * @param replyId
     * @param listener
     */
    public void deleteQuickAnswer(String replyId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/reply/deleteReply";
        HashMap<String, String> map = new HashMap<>();
        map.put("replyId", replyId);
        doRequest(api, map, listener);
    }

    /**
     * api /api/report/report
     * type string 举报类型 0用户1群2水滴3评论
     * destId string 被举报的id
     * content string 举报内容,多个类型用”，”分隔
     * 0虚假欺诈，1广告骚扰，2不实信息，3违法犯罪，4侵权举报，5淫秽色情，6恶意谩骂，7其它
     *
     * @param content
     * @param type
     * @param destId
     * @param listener
     */
    public void report(String content, String type, String destId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String api = "http://api.server.example:8088/api/report/report";
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("type", type);
        map.put("destId", destId);
        doRequest(api, map, listener);
    }

}
