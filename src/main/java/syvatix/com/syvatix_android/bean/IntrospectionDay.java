/*
 * Day, key and value strings for one shared introspection entry, written to and read from JSON in
 * a drip's content.
 */
package syvatix.com.syvatix_android.bean;

/**
 * 日省分享到点滴时的内容（JSON 存于 DripDetail.content）
 */
public class IntrospectionDay {
    private String day;
    private String key;
    private String value;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
