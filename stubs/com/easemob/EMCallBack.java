// Stand-in for the Easemob chat SDK's EMCallBack: the result callback of login and sendMessage
// in the in-process chat service of these stubs.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
