/*
 * Public-field record for one user row; the constructor sets uid, phone, avatarUrl, nickname, hid,
 * marks and type, while sex, distance and isFriends keep their defaults (0, null, false) until
 * assigned.
 */
package syvatix.com.syvatix_android.bean.chart;

/**
 * 我的关注展示的信息
 */
public class SearchResult {
    public long uid;
    public String phone;
    public String avatarUrl;
    public String nickname;
    public String hid;
    public String marks;
    public int type; // 1,我关注的用户 2 关注我的用户 3 群成员 4大家都关注了的用户  11推荐好友
    public int sex;
    public String distance; // 离自己的距离
    public boolean isFriends;


    public SearchResult(long uid, String phone,String avatarUrl, String nickname,String hid,String marks,int type) {
        this.uid = uid;
        this.phone = phone;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.hid = hid;
        this.marks = marks;
        this.type = type;
    }
}
