/*
 * Holds version-update data: a version string, a URL and a description, where only the URL has a
 * setter.
 */
package syvatix.com.syvatix_android.bean;

/**
 * 版本更新
 */
public class VersionUpdata {
    private String version;
    private String url;
    private String description;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }
}
