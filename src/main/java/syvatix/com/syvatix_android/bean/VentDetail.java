/*
 * Holds one vent-circle post: its author, text, file URL, content type, creation time, and
 * counters for praise, press and comments. Only the three counters and the two has-flags have
 * setters. Every other field except the public durations has only a getter. Being Serializable,
 * any field added later must be serializable as well.
 */
package syvatix.com.syvatix_android.bean;

import com.zenlelin.opp.im.tool.chart.User;

import java.io.Serializable;

/**
 * 发泄圈（contentType 1 涂鸦, 2 吼吼）
 */
public class VentDetail implements Serializable {
    private long id;
    private User user;
    private String content;
    private String fileUrl;
    private int contentType;
    /**
     * durations is public and has no accessor, so callers read and write it directly.
     */
    public int durations;
    private String createTime;
    private int praiseCount;
    /**
     * hasPraise and praiseCount are separate fields; setting one never adjusts the other, so a
     * toggle must update both.
     */
    private boolean hasPraise;
    private int pressCount;
    /**
     * hasPress and pressCount follow the same rule: each setter changes only its own field.
     */
    private boolean hasPress;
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

    public String getCreateTime() {
        return createTime;
    }

    public String getFileUrl() {
        return fileUrl;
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

    public int getPressCount() {
        return pressCount;
    }

    public void setPressCount(int pressCount) {
        this.pressCount = pressCount;
    }

    public boolean isHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public boolean isHasPress() {
        return hasPress;
    }

    public void setHasPress(boolean hasPress) {
        this.hasPress = hasPress;
    }

    public User getUser() {
        return user;
    }
}
