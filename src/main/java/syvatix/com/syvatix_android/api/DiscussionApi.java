/*
 * Wraps the discussion and work endpoints behind one shared instance. Every method except
 * discussionDeleteComment starts from a DISCUSSION_ URL and switches to its Free_ counterpart when
 * from is 0, keeping the same request field names such as forumId. Each builds a string map,
 * turning numbers into decimal text with +"", and passes URL, map and listener to doRequest from
 * Api. No state is kept between calls beyond the singleton.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;
import java.util.Map;

public class DiscussionApi extends Api {

    private static DiscussionApi api = null;
    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private DiscussionApi() {
    }

    public static DiscussionApi getInstance() {
        if (api == null) {
            api = new DiscussionApi();
        }
        return api;
    }

    /**讨论发布或初阶发布
     * @param from          0为初阶，其他为讨论
     * @param contentType   初阶的话为类型
     * @param type          是否匿名
     * @param title         标题
     * @param content       内容
     * @param image         图片
     */
    public void publishDrip(int from,int contentType, int type, String title, String content, String image, GsonRequest.GsonListener<JsonResponse> response) {
        // Any from other than 0, negative values included, keeps the discussion URL.
        String url = ApiContants.DISCUSSION_PUBLISH;
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type+"");
        map.put("title", title);
        map.put("content", content);
        map.put("image", image);
        if (from == 0) {
            // funcType is added only for the work endpoint: from=0, contentType=2 adds funcType=2
            // and posts to Free_PUBLISH, while from=1 posts the same map without funcType to
            // DISCUSSION_PUBLISH, ignoring contentType.
            map.put("funcType",contentType+"");
            url = ApiContants.Free_PUBLISH;
        }
        doRequest(url, map, response);
    }

    /**获取讨论或初阶内容列表
     * @param from 0为初阶，其他为讨论
     * @param freeScreen 初阶的分屏，-1为不筛选
     * @param page 当前也或者是时间戳
     * @param keyword 搜索关键词
     */
    public void getDiscussionList(int from, int type, int freeScreen, int page, String keyword, GsonRequest.GsonListener<JsonResponse> response) {
        String url = ApiContants.DISCUSSION_LIST;
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type+"");
        // The key is spelled keyWord, and it is put in the map even when keyword is null or empty.
        map.put("keyWord",keyword);
        // Sent as decimal text, so page=3 becomes "3".
        map.put("page",page+"");

        if (from == 0) {
            // -1 means no filter: with from=0 and freeScreen=-1 no funcType key is added and the
            // work list comes back unfiltered; when from is not 0, freeScreen is ignored entirely.
            if (freeScreen!=-1) {
                map.put("funcType",freeScreen+"");
            }
            url = ApiContants.Free_LIST;
        }

        doRequest(url, map, response);
    }

    /**获取个人讨论或个人初阶内容列表
     * @param from 是初阶或者是讨论
     * @param page 当前页或最新时间戳
     */
    public void getPersonalDiscussionList(int from, int type, int page, String keyword, long destUid, GsonRequest.GsonListener<JsonResponse> response) {
        String url = ApiContants.PERSONAL_DISCUSSION_LIST;
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type+"");
        map.put("keyWord",keyword);
        map.put("page",page+"");
        // destUid selects whose posts are listed and is sent to both the discussion and the work
        // path.
        map.put("destUid",destUid+"");
        if (from == 0) {
            url = ApiContants.PERSONAL_Free_LIST;
        }
        doRequest(url, map, response);
    }

    /**讨论或初阶点赞
     * @param from 初阶或者是讨论
     * @param forumId 帖子id
     */
    public void setDiscussisonPraise(int from, String forumId, GsonRequest.GsonListener<JsonResponse> response) {
        String url = ApiContants.DISCUSSION_PRAISE;
        HashMap<String, String> map = new HashMap<>();
        // forumId is already a String, so +"" changes nothing except turning null into the text
        // "null".
        map.put("forumId",forumId+"");
        if (from == 0) {
            url = ApiContants.Free_PRAISE;
        }
        doRequest(url, map, response);
    }

    /**讨论或初阶评论
     * @param from            初阶或者是讨论
     * @param forumId         帖子id
     * @param content         评论内容
     * @param toReplyId       评论id
     * @param replyUid        评论人id
     */
    public void setDiscussisonComment(int from, String forumId, String content, long toReplyId, long replyUid, GsonRequest.GsonListener<JsonResponse> response) {
        String url = ApiContants.DISCUSSION_COMMENT;
        HashMap<String, String> map = new HashMap<>();
        map.put("forumId",forumId+"");
        map.put("content",content);
        // Both ids are sent on every call; the method gives no value special meaning, so the
        // caller decides what marks a top-level comment.
        map.put("toReplyId",toReplyId+"");
        map.put("replyUid",replyUid+"");
        if (from == 0) {
            url = ApiContants.Free_COMMENT;
        }
        doRequest(url, map, response);
    }

    /**讨论或初阶评论列表
     * @param from 初阶或者为讨论
     * @param forumId 帖子id
     * @param timeStamp 时间戳
     */
    public void getDiscussisonCommentList(int from ,String forumId, String timeStamp,GsonRequest.GsonListener<JsonResponse> response) {
        String url = ApiContants.DISCUSSION_COMMENT_LIST;
        HashMap<String, String> map = new HashMap<>();
        map.put("forumId",forumId+"");
        // The key here is lowercase timestamp, and the value is passed through without conversion.
        map.put("timestamp",timeStamp);
        if (from == 0) {
            url = ApiContants.Free_COMMENT_LIST;
        }
        doRequest(url, map, response);
    }

    /**讨论或初阶删除评论
     * @param from 初阶或者为讨论
     */
    public void deleteComment(int from , String replyId, GsonRequest.GsonListener<JsonResponse> response) {
        // Picks the URL before building the map; the order does not affect the request.
        String s = ApiContants.DISCUSSION_COMMENT_DELETE;
        if (from == 0) {
            s = ApiContants.Free_COMMENT_DELETE;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("replyId", replyId);
        doRequest(s, map, response);
    }

    /**讨论评论删除
     */
    public void discussionDeleteComment(String replyId, GsonRequest.GsonListener<JsonResponse> response) {
        // Always the discussion endpoint, the same request as deleteComment with from other than
        // 0.
        String s = ApiContants.DISCUSSION_COMMENT_DELETE;
        Map<String, String> map = new HashMap<String, String>();
        map.put("replyId", replyId);
        doRequest(s, map, response);
    }

    /**讨论或初阶删除帖子
     */
    public void deleteDiscussionContent(int from, String forumId, GsonRequest.GsonListener<JsonResponse> response) {
        String url = ApiContants.DISCUSSION_DELETE;
        HashMap<String, String> map = new HashMap<>();
        // The work delete endpoint also receives the post id under the key forumId.
        map.put("forumId",forumId);
        if (from == 0) {
            url = ApiContants.Free_DELETE;
        }
        doRequest(url, map, response);
    }

    /**讨论或初阶详情
     */
    public void getDiscussionDetail(int from,String forumId, GsonRequest.GsonListener<JsonResponse> response) {
        String url = ApiContants.DISCUSSION_DETAIL;
        HashMap<String, String> map = new HashMap<>();
        // Detail lookups send only forumId, whichever endpoint is chosen.
        map.put("forumId",forumId);
        if (from == 0) {
            url = ApiContants.Free_DETAIL;
        }
        doRequest(url, map, response);
    }

}
