// Stand-in for the Qiniu SDK's Recorder: where resumable-upload progress would be kept. Uploads
// in this stand-in are single requests, so nothing is recorded.
package com.qiniu.android.storage;

public interface Recorder {
}
