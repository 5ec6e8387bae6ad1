/*
 * Holder for a list of posts.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

public class DiscussionList {
    private List<DiscussionDetail> list;

    public List<DiscussionDetail> getList() {
        return list;
    }
}
