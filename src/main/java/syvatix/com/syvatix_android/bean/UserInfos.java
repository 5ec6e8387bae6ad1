/*
 * Wraps a list of User records under the field user_info, with a getter only.
 */
package syvatix.com.syvatix_android.bean;

import com.zenlelin.opp.im.tool.chart.User;

import java.util.List;

public class UserInfos {
    private List<User> user_info;

    public List<User> getUser_info() {
        return user_info;
    }
}
