package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;

/**
 * 描述:水滴相关api
 */
public class DripApi extends Api {

    private static DripApi api;

    private DripApi() {
    }

    public static DripApi getInstance() {
        if (api == null) {
            api = new DripApi();
        }
        return api;
    }

    /**
     * api	/api/record/create
     * params	title	String	标题
     * coverUrl	String	封面图片
     * locLat	double	纬度
     * locLng	double	经度
     * locGeo	String	地理经纬度 base64_encode
     * address	String	地址
     * permission	int	可见状态[0:全部可见,1:对自己可见,2:自定义可见,3:禁止自己查看]
     * contentType	int	内容的类型[0:图片类型(默认),1:视频类型]
     * content	String	内容JSON格式=item>source,sourceThumb,width,height[source:原图,sourceThumb:缩略图]
     * defineUids	String	自定义可见
     * type	int	水滴类型
     * ranges	String	0:同城,1:省份,2:全国,3:国外
     *
     * @param title
     * @param coverUrl
     * @param locLat
     * @param locLng
     * @param locGeo
     * @param address
     * @param permission
     * @param contentType
     * @param content
     * @param defineUids
     * @param type
     * @param ranges
     * @param listener
     */
    public void publishDrip(String title, String coverUrl, double locLat, double locLng, String locGeo, String address,
                            int permission, int contentType, String content, String defineUids, int type, String ranges, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/create";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        map.put("coverUrl", coverUrl);
        map.put("locLat", locLat + "");
        map.put("locLng", locLng + "");
        map.put("locGeo", locGeo);
        map.put("address", address);
        map.put("permission", permission + "");
        map.put("contentType", contentType + "");
        map.put("content", content);
        map.put("defineUids", defineUids);
        map.put("type", type + "");
        map.put("ranges", ranges + "");
        doRequest(url, map, listener);
    }

    /**
     * api 	/api/record/getRecordList
     * param 	timestamp 	Long 	[正在刷新传0,加载更多传上次返回的recordId]
     * type 	int 	水滴类型
     * <p/>
     * 水滴列表
     *
     * @param timestamp
     * @param type
     * @param listener
     */
    public void getDripList(String timestamp, int type, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/getRecordList";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        map.put("type", type + "");
        doRequest(url, map, listener);
    }

    /**
     * 获取个人水滴列表
     *
     * @param timestamp
     * @param type
     * @param destUid
     * @param listener
     */
    public void getPersonalDripList(String timestamp, int type, long destUid, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/recordOfMember";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        map.put("type", type + "");
        map.put("destUid", destUid + "");
        doRequest(url, map, listener);
    }

    /**
     * api 	/api/record/getReplyList
     * recordId	Long	水滴id
     * timestamp	Long	[正在刷新传0,加载更多传上次返回的replyId]
     * <p/>
     * 获取水滴的评论
     *
     * @param recordId
     * @param timestamp
     * @param listener
     */
    public void getDripComment(long recordId, String timestamp, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/getReplyList";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("recordId", recordId + "");
        map.put("timestamp", timestamp);
        doRequest(url, map, listener);
    }

    /**
     * api 	/api/record/reply
     * recordId    	su_record水滴表Id
     * content     	[String]	内容
     * toReplyId   	su_record_reply表Id
     * replyUid   	su_user表Id
     * 回复评论
     *
     * @param recordId
     * @param content
     * @param toReplyId
     * @param replyUid
     * @param listener
     */
    public void setDripComment(long recordId, String content, long toReplyId, long replyUid, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/reply";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("recordId", recordId + "");
        map.put("content", content);
        map.put("toReplyId", toReplyId + "");
        map.put("replyUid", replyUid + "");
        doRequest(url, map, listener);
    }

    /**
     * api	/api/record/detail
     * recordId	String	水滴id
     * 获取水滴详情
     *
     * @param recordId
     * @param listener
     */
    public void getDripDetail(String recordId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/detail";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("recordId", recordId);
        doRequest(url, map, listener);
    }

    /**
     * api	/api/record/praise
     * recordId	long	水滴id
     * 水滴点赞
     *
     * @param recordId
     * @param listener
     */
    public void setDripPraise(long recordId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/praise";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("recordId", recordId + "");
        doRequest(url, map, listener);
    }

    /**
     * api	/api/record/deleteRecord
     * recordId	[string]	su_record表id
     * 删除水滴
     *
     * @param recordId
     * @param listener
     */
    public void deleteDripContent(String recordId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/deleteRecord";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("recordId", recordId);
        doRequest(url, map, listener);
    }

    /**
     * api  /api/record/deleteReply
     * replyId  [string]  su_record_reply表id
     * 删除水滴评论
     *
     * @param replyId
     * @param listener
     */
    public void deleteDripComment(String replyId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/record/deleteReply";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("replyId", replyId);
        doRequest(url, map, listener);
    }

}
