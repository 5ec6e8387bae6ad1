/*
 * One page of comments together with the timestamp string that the server sends with it.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

/**
 * 评论列表
 */
public class CommentList {
    private String timestamp;
    private List<CommentDetail> list;

    public String getTimestamp() {
        return timestamp;
    }

    public List<CommentDetail> getList() {
        return list;
    }
}
