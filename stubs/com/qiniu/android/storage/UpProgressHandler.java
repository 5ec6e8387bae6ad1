// Stand-in for the Qiniu SDK's UpProgressHandler: told the share (0..1) of the bytes sent.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
