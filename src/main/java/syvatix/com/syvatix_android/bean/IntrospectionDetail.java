/*
 * One introspection item with its id, title and list of records; the records may be null.
 */
package syvatix.com.syvatix_android.bean;

import java.util.List;

/**
 * 日省项
 */
public class IntrospectionDetail {
    private String id;
    private String title;
    private String createTime;
    private List<IntrospectionItem> records;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<IntrospectionItem> getRecords() {
        return records;
    }
}
