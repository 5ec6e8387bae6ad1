/*
 * Plain record with two public fields and no methods; both are zero and false until set.
 */
package syvatix.com.syvatix_android.bean.chart;

public class GroupMember {
    public long createTime;  // 加入时间
    public boolean isOwner;  // 是不是群主
}
