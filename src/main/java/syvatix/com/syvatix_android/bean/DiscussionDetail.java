/*
 * Serializable post record. Its praise count, praise flag and comment count are the only fields
 * with setters, so they are the only ones that can be changed on an instance already held. The
 * rest, including the author and the top and audit codes, are read-only through getters.
 */
package syvatix.com.syvatix_android.bean;

import com.zenlelin.opp.im.tool.chart.User;

import java.io.Serializable;

/**
 * 论库/自由人 帖子
 */
public class DiscussionDetail implements Serializable {
    private String id;
    private User user;
    private String title;
    private String content;
    private String image;
    private int type;
    private int funcType;
    private long createTime;
    private int praiseCount;
    /**
     * Whether the current user has already praised this post.
     */
    private boolean hasPraise;
    private int commentCount;
    private int topType;
    private int audit;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getAudit() {
        return audit;
    }

    public int getTopType() {
        return topType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Changing a count here only updates this object; no request is sent.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public User getUser() {
        return user;
    }
}
