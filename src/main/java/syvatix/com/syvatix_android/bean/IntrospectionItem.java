/*
 * Mutable introspection record whose value uses the class comment's scale from -2 to 2. The
 * no-argument constructor leaves every field unset, while the three-argument one fills only logId,
 * value and isToday. The id, times, name and timestamps stay strings exactly as received.
 */
package syvatix.com.syvatix_android.bean;

/**
 * 日省记录（value: -2 空, -1 标题, 0 不开心, 1 一般, 2 开心）
 */
public class IntrospectionItem {
    private String id;
    private String logId;
    private int value;
    private String times;
    private String createTime;
    private String updateTime;
    private String introspectionName;
    /**
     * Boxed, so isToday() returns null on a record made by the no-argument constructor until
     * setIsToday runs; unboxing that into a boolean throws NullPointerException.
     */
    private Boolean isToday;

    public IntrospectionItem() {
    }

    /**
     * The other fields stay null. For example, value -1 gives a title record and -2 an empty one.
     */
    public IntrospectionItem(String logId, int value, boolean isToday) {
        this.logId = logId;
        this.value = value;
        this.isToday = isToday;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getIntrospectionName() {
        return introspectionName;
    }

    public void setIntrospectionName(String introspectionName) {
        this.introspectionName = introspectionName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Boolean isToday() {
        return isToday;
    }

    /**
     * Takes a primitive, so once it has been called the flag can no longer be null.
     */
    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
    }
}
