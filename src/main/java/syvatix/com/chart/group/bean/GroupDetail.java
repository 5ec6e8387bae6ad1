/*
 * Serializable holder for one group's server data, so it can travel in Intent extras or bundles.
 */
package syvatix.com.chart.group.bean;

import com.zenlelin.opp.im.tool.chart.ReleationUser;

import java.io.Serializable;
import java.util.List;

import syvatix.com.syvatix_android.bean.chart.GroupMember;

/**
 * 服务器返回的群信息：hid 为聊天群 id，type 1 群组、2 讨论组，membership 为当前用户在群中的身份（非成员时为 null）
 */
public class GroupDetail implements Serializable {

    /**
     * Server-side numeric id, separate from the chat hid; it is boxed, so it may be null.
     */
    private Long id;
    private String hid;
    private String name;
    private int type;
    private List<ReleationUser> members;
    private GroupMember membership;

    public Long getId() {
        return id;
    }

    public String getHid() {
        return hid;
    }

    /**
     * hid is the only field with a setter; every other field is read-only through this class.
     */
    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<ReleationUser> getMembers() {
        return members;
    }

    public GroupMember getMembership() {
        return membership;
    }
}
