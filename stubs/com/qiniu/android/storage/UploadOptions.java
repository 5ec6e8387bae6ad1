// Stand-in for the Qiniu SDK's UploadOptions: extra upload settings; the stand-in uses the
// progress handler and sends the MIME type as the request's content type.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final Object cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc, UpProgressHandler progress, Object cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progress;
        this.cancellationSignal = cancellationSignal;
    }
}
