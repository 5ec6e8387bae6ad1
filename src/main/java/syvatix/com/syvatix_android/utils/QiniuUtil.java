/*
 * Uploads a file path or byte array to Qiniu storage. Each upload first fetches a token through
 * UtilsApi.getToken, then builds an UploadManager around the recorder folder set up in the
 * constructor, and routes completion and progress through a CompetitionHandle into the caller's
 * UploadCallBack. The callback gets the stored key on success or null on any failure, including a
 * failed token request.
 */
package syvatix.com.syvatix_android.utils;

import android.content.Context;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.SdCardUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.IOException;

import syvatix.com.syvatix_android.api.UtilsApi;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUtil {

    public static final String QINIU_URL = "http://upload-cdn.example/";

    private String QINIU_PATH;

    private Recorder recorder;

    public QiniuUtil(Context context) {

        // The folder name is appended directly to the returned directory string, so that string
        // must end with a separator for the folder to sit inside it.
        QINIU_PATH = SdCardUtil.getExternalCacheDir(context) + "qiniu";

        // If FileRecorder cannot be created the error is only printed and recorder stays null;
        // upload managers are then built with a null recorder.
        try {
            recorder = new FileRecorder(QINIU_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static QiniuUtil getInstance(Context context) {
        // Each call constructs and returns a new QiniuUtil.
        QiniuUtil qiniuUtil = null;
        if (qiniuUtil == null) {
            qiniuUtil = new QiniuUtil(context);
        }
        return qiniuUtil;
    }

    public void uploadFile(final String filePath, final UploadCallBack callBack) {


        UtilsApi.getToken(new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                UploadManager uploadManager = new UploadManager(recorder);
                CompetitionHandle handle = new CompetitionHandle(callBack);

                // jsonResponse.getData() is passed as the token; the same handle receives
                // completion and, through UploadOptions, progress.
                uploadManager.put(filePath, null, jsonResponse.getData(), handle, new UploadOptions(null, null, false, handle, null));
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {

                // A failed token request never starts an upload and reports null; callBack must be
                // non-null here, unlike inside CompetitionHandle.
                callBack.complete(null);
            }
        });
    }

    public void updateByte(final byte[] datas, final UploadCallBack callBack) {
        UtilsApi.getToken(new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {

                UploadManager uploadManager = new UploadManager(recorder);
                CompetitionHandle handle = new CompetitionHandle(callBack);
                uploadManager.put(datas, null, jsonResponse.getData(), handle, new UploadOptions(null, null, false, handle, null));
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                callBack.complete(null);
            }
        });
    }

    /**
     * Adapts Qiniu's completion and progress callbacks to one UploadCallBack, tolerating a null
     * callback.
     */
    private class CompetitionHandle implements UpCompletionHandler, UpProgressHandler {

        private UploadCallBack callBack;

        public CompetitionHandle(UploadCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            // Success needs an OK response and a key field in the reply; a missing key falls
            // through to the null report, so a non-null callback gets a single report either way.
            if (responseInfo.isOK()) {
                if (callBack != null) {
                    try {
                        callBack.complete(jsonObject.getString("key"));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (callBack != null) {
                callBack.complete(null);
            }
        }

        @Override
        public void progress(String s, double v) {
            if (callBack != null) {
                callBack.process(v);
            }
        }


    }
}
