/*
 * Public-field record of a user's profile data: id, names, phone, age, sex, avatar and head
 * strings, marks, distance, tabs and a friend flag.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

/**
 * 个人中心
 */
public class Person {
    public long uid;
    public String nickname;
    public String phone;
    public int age;
    public int sex;
    public String avatarUrl;
    public String head;
    public String hid;
    public String marks;
    public String distance;
    /**
     * tabs has no initializer, so it is null until assigned.
     */
    public List<String> tabs;
    public boolean isFriends;
    public String name;
}
