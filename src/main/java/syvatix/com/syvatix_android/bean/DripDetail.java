/*
 * Serializable drip record. Its type and contentType codes decide how it is shown. The praise and
 * comment fields are the only ones with setters, so they can be updated on an instance already
 * held. The other fields, such as the cover URL, address and author, can only be read.
 */
package syvatix.com.syvatix_android.bean;

import com.zenlelin.opp.im.tool.chart.User;

import java.io.Serializable;

/**
 * 点滴
 */
public class DripDetail implements Serializable {
    private long id;
    private User user;
    private int type;           // 1 普通, 2 日省分享
    /**
     * For code 3, the content string holds an IntrospectionDay as JSON, as that class's comment
     * says.
     */
    private int contentType;    // 1 图片, 2 视频, 3 日省
    private String title;
    private String content;
    private String coverUrl;
    private String address;
    private long createTime;
    private int praiseCount;
    /**
     * Whether the current user has already praised this drip.
     */
    private boolean hasPraise;
    private int commentCount;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getType() {
        return type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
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
