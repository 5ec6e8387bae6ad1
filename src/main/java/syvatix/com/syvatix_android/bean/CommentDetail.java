/*
 * Serializable comment record with its author, an optional replied-to user, text, creation time, a
 * nested list of sub-replies and a comment count, all read-only through getters.
 */
package syvatix.com.syvatix_android.bean;

import com.zenlelin.opp.im.tool.chart.User;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class CommentDetail implements Serializable {
    private long id;
    private User user;
    private User replyUser;
    private String content;
    private long createtime;
    /**
     * Elements have the same type, so replies can nest to any depth; the list may be null.
     */
    private List<CommentDetail> subReply;
    private int commentCount;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public User getUser() {
        return user;
    }

    public User getReplyUser() {
        return replyUser;
    }

    public List<CommentDetail> getSubReply() {
        return subReply;
    }
}
