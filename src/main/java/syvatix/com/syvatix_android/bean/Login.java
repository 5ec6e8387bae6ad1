/*
 * Public fields holding an expire string, a sessionId string and a User object.
 */
package syvatix.com.syvatix_android.bean;

import com.zenlelin.opp.im.tool.chart.User;

public class Login {
    public String expire;
    public String sessionId;
    public User user;
}
