/*
 * Serializable group entry whose only constructor sets name, count, users and mark, leaving uid,
 * createTime, id and icon null until assigned.
 */
package syvatix.com.syvatix_android.bean.chart;

import com.zenlelin.opp.im.tool.chart.User;

import java.io.Serializable;
import java.util.List;

public class GroupListDto implements Serializable {
    public String name;
    public int count = 0;
    public String uid;
    public String createTime;
    public String id;
    public String icon;
    public String mark;
    public List<User> users;

    public GroupListDto(String name,int count,List<User> users,String mark){
        this.name = name;
        this.count = count;
        this.users = users;
        this.mark = mark;
    }
}
