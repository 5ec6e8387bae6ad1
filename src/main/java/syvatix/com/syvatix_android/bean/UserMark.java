package syvatix.com.syvatix_android.bean;

import java.io.Serializable;

public class UserMark implements Serializable {
    public long id;
    public long uid;
    public long groupId; // 分组id  -1 最近查看 -2未归档  id = 0特殊标签 与底层无关的标签
    public String title = "";
    public String url="";
    public int type; // 标签类型   1-默认打开网页, 2-应用宝栏, 3-公开资源,  4-标签
    public int status; // 0 未归档又消失 1未归档加星标 2未归档非星标  3归档加星标 4归档非星标  5 星标归档并消失  6非星标归档并消失  7 星标归档直接删除
    public int level; // 优先级
    public int durations; // 使用次数
    public boolean isSpace; // 是否做为标签加到列表   true:加 false:不加
    public long createTime;
    public String note="";
    public String thumbnail="";

    public static UserMark nullMark() {
        UserMark mark = new UserMark();
        mark.id = -1;
        return mark;
    }

    public int getSortLevel() {
        int data = 1;
        if (type == 1)
            data = 1;
        else if (type == 2)
            data = 3;
        else if (type == 3)
            data = 4;
        else if (type == 4)
            data = 2;
        return data;
    }
}
