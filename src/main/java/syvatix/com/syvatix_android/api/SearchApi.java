package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;

/**
 * 描述:查找页面速配、标签、扫一扫等api接口
 */
public class SearchApi extends Api {

    private static SearchApi api;

    private SearchApi() {
    }

    public static SearchApi getInstance() {
        if (api == null) {
            api = new SearchApi();
        }
        return api;
    }

    /**
     * 寻找单身用户
     *
     * @param listener
     */
    public void single(final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/searchySingle";
        HashMap<String, String> map = new HashMap<>();
        doRequest(url, map, listener);
    }

    /**
     * api     /api/search/searchByStar
     * marks    string  标签
     * 根据标签搜索相关信息
     *
     * @param marks
     * @param listener
     */
    public void star(String marks, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/searchByStar";
        HashMap<String, String> map = new HashMap<>();
        map.put("marks", marks);
        doRequest(url, map, listener);
    }

    /**
     * api	/api/search/shake
     * content	string	keyword
     * <p/>
     * 根据标签搜相关信息
     *
     * @param content
     * @param listener
     */
    public void scan(String content, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/shake";
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        doRequest(url, map, listener);
    }

    public void searchByTag(String content, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/search";
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        doRequest(url, map, listener);
    }

    /**
     * api     /api/search/searchByDistance
     * <p/>
     * 附近的人
     *
     * @param listener
     */
    public void searchByDistance(final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/searchByDistance";
        HashMap<String, String> map = new HashMap<>();
        doRequest(url, map, listener);
    }

    /**
     * api String post /api/search/searchByShake
     * marks    string
     * <p/>
     * 根据晃出的标签查找人
     *
     * @param marks
     * @param listener
     */
    public void searchByShake(String marks, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/searchByShake";
        HashMap<String, String> map = new HashMap<>();
        map.put("marks", marks);
        doRequest(url, map, listener);
    }

    /**
     * api     /api/search/searchByMarks
     * marks    string
     * type   param
     * <p/>
     * 搜索标签
     *
     * @param marks
     * @param type
     * @param listener
     */
    public void searchByMark(String marks, String type, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/searchByMarks";
        HashMap<String, String> map = new HashMap<>();
        map.put("marks", marks);
        map.put("type", type);
        doRequest(url, map, listener);
    }

    /**
     * api	/api/search/getMarks
     * <p/>
     * 晃一晃获取标签
     *
     * @param listener
     */
    public void shakeGetTag(final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/getMarks";
        HashMap<String, String> map = new HashMap<>();
        doRequest(url, map, listener);
    }

    /**
     * 搜索全部
     * api     /api/search/search
     * keyWord 	[string]	用来搜索用户的关键字/水滴标题/群标签
     * type		搜索类型
     *
     * @param keyword
     * @param type
     * @param listener
     */


    public void searchByKey(String keyword, String type, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/search";
        HashMap<String, String> map = new HashMap<>();
        map.put("keyWord", keyword);
        map.put("type", type);
        doRequest(url, map, listener);
    }

    /**
     * api    /api/search/recommendUser
     * <p/>
     * 推荐一些用户
     *
     * @param listener
     */
    public void recommendUser(final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/recommendUser";
        HashMap<String, String> map = new HashMap<>();
        doRequest(url, map, listener);
    }


    /**
     * api	/api/search/searchByMarks
     * marks	string
     * <p/>
     * 点击查询的时候调用
     *
     * @param marks
     * @param listener
     */
    public void searchByMarks(String marks, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/searchByMarks";
        HashMap<String, String> map = new HashMap<>();
        map.put("marks", marks);
        doRequest(url, map, listener);
    }

    /**
     * keyWords1 	[string]	关键词
     * keyWords2 	[string]	关键词
     * keyWords3 	[string]	关键词
     * distance 	距离
     * groupId  	趣群或者创建群的id
     *
     * @param keyWords
     * @param keyWords2
     * @param keyWords3
     * @param distance
     * @param groupId
     * @param listener
     */
    public void searchByConditions(String keyWords, String keyWords2, String keyWords3, long distance, String groupId, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/searchByConditions";
        HashMap<String, String> map = new HashMap<>();
        map.put("keyWords1", keyWords);
        map.put("keyWords2", keyWords2);
        map.put("keyWords3", keyWords3);
        map.put("distance", distance + "");
        map.put("groupId", groupId);
        doRequest(url, map, listener);
    }

    /**
     * api	/api/friend/add
     * <p/>
     * 添加关注好友
     *
     * @param destUid
     * @param listener
     */
    public void addFriend(long destUid, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/friend/add";
        HashMap<String, String> map = new HashMap<>();
        map.put("destUids", destUid + "");
        doRequest(url, map, listener);
    }


    /**
     * api	/api/search/searchByTogether
     * code	int
     *
     * @param code
     * @param listener
     */
    public void searchByTogether(int code, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/searchByTogether";
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code + "");
        doRequest(url, map, listener);
    }


    /**
     * api	/api/search/searchByGroup
     * type	int	搜索类型
     * marks	String	标签
     * <p/>
     * 首页标注;以及标注页面的查询
     *
     * @param type
     * @param marks
     * @param listener
     */
    public void searchByWork(int type, String marks, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/searchByGroup";
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type + "");
        map.put("marks", marks);
        doRequest(url, map, listener);
    }

    /**
     * 获取标签类型下的热门标签
     *
     * @param type     标签类型
     * @param listener 请求的响应
     */
    public void getHotMark(String type, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/surport";
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        doRequest(url, map, listener);
    }

    /**
     * /api/search/allSearch
     * type = 1 用户搜索, type = 2 群搜索
     *
     * @param type     类型
     * @param key      搜索的key
     * @param listener 请求的响应
     */
    public void searchAll(String type, String key, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/search/allSearch";
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("key", key);
        doRequest(url, map, listener);
    }
}
