/*
 * Holder for a title string made of comma-separated function names.
 */
package syvatix.com.syvatix_android.bean;

/**
 * 功能列表（title 为逗号分隔的功能名）
 */
public class FunctionName {
    private String title;

    public String getTitle() {
        return title;
    }
}
