/*
 * Serializable quick reply with an id, text, optional URL and type code. Type 1 marks a built-in
 * reply that cannot be deleted.
 */
package syvatix.com.syvatix_android.bean;

import java.io.Serializable;

/**
 * 快捷回复（type 1 为内置，不可删除）
 */
public class QuickAnswer implements Serializable {
    private long id;
    private String content;
    private String url;
    private int type;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
