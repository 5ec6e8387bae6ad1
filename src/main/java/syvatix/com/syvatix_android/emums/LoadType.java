/*
 * Pairs each list-loading mode with a fixed integer key, read through getKey.
 */
package syvatix.com.syvatix_android.emums;

/**
 * 列表加载方式：追加或替换
 */
public enum LoadType {

    AddAll(1), ReplaceALL(2);

    private int key;

    private LoadType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
