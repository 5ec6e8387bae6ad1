/*
 * Holds one hot-search keyword, read through getKey.
 */
package syvatix.com.syvatix_android.bean;

/**
 * 热门搜索
 */
public class SearchHot {
    private String key;

    public String getKey() {
        return key;
    }
}
