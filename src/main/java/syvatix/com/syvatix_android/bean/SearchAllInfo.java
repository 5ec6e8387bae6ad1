/*
 * Holds one item of each searchable kind side by side: a DripDetail under record and day_log, a
 * VentDetail under topic, a DiscussionDetail under work and forum, and a User under user_info.
 * Each field has its own getter and setter, and any of them stays null unless set.
 */
package syvatix.com.syvatix_android.bean;

import com.zenlelin.opp.im.tool.chart.User;

/**
 * 所有搜索返回信息
 */
public class SearchAllInfo {
    private DripDetail record;
    private VentDetail topic;
    private DiscussionDetail work;
    private DiscussionDetail forum;
    /**
     * day_log shares the DripDetail type with record, and forum shares DiscussionDetail with work,
     * so only the field used tells the two apart.
     */
    private DripDetail day_log;
    private User user_info;

    public DripDetail getRecord() {
        return record;
    }

    public void setRecord(DripDetail record) {
        this.record = record;
    }

    public VentDetail getTopic() {
        return topic;
    }

    public void setTopic(VentDetail topic) {
        this.topic = topic;
    }

    public DiscussionDetail getWork() {
        return work;
    }

    public void setWork(DiscussionDetail work) {
        this.work = work;
    }

    public DiscussionDetail getForum() {
        return forum;
    }

    public void setForum(DiscussionDetail forum) {
        this.forum = forum;
    }

    public DripDetail getDay_log() {
        return day_log;
    }

    public void setDay_log(DripDetail day_log) {
        this.day_log = day_log;
    }

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }
}
