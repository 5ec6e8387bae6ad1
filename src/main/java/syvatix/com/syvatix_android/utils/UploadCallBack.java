/*
 * Receives an upload's key (null on failure) and progress updates.
 */
package syvatix.com.syvatix_android.utils;

public interface UploadCallBack {
    public void complete(String key);

    public void process(double persent);
}
