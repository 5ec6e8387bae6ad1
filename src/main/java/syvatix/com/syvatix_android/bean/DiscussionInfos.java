/*
 * Holds a list of DiscussionDetail entries under the field name forum, read and replaced through a
 * plain getter and setter.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

public class DiscussionInfos {
    private List<DiscussionDetail> forum;

    public List<DiscussionDetail> getForum() {
        return forum;
    }

    public void setForum(List<DiscussionDetail> forum) {
        this.forum = forum;
    }
}
