/*
 * Wraps a list of DiscussionDetail entries kept in the work field, with a getter and setter.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

public class FreeInfos {
    private List<DiscussionDetail> work;

    public List<DiscussionDetail> getWork() {
        return work;
    }

    public void setWork(List<DiscussionDetail> work) {
        this.work = work;
    }
}
