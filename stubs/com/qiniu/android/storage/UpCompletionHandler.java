// Stand-in for the Qiniu SDK's UpCompletionHandler: told the key, the outcome and the server's
// JSON answer (with "key") when an upload ends.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
