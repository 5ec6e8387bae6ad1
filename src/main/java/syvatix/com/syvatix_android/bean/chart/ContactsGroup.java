/*
 * Sorts a user's contacts into separate lists, each paired with its own int count field. No code
 * derives a count from its list's size, so the two must be set together.
 */
package syvatix.com.syvatix_android.bean.chart;

import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;

import java.util.List;

public class ContactsGroup {
    public long uid;
    public int fGroupCount; //好友群的数量
    public List<ReleationUser> fGroupUsers;
    public int mFocusCount; //我的关注的数量
    public List<ReleationUser> mFocusUsers;
    public int strangerCount;
    public List<ReleationUser> strangerUsers;
    public int fFocusCount; //关注我的数量
    public List<ReleationUser> fFocusUsers;
    public int crashCount; // 断开的数量
    public List<ReleationUser> crashUsers;
    public int groupCount; // 群的数量
    /**
     * groupUsers holds User entries, unlike the other lists, which hold ReleationUser.
     */
    public List<User> groupUsers;
    public int friendsCount; // 好友数量
    public List<ReleationUser> friendUsers;
    /**
     * id is a boxed Long and may be null, unlike the primitive uid.
     */
    public Long id;
}
