/*
 * A QR scanner screen built on CaptureActivity. initActivity sets the layout, limits decoding to
 * QR formats and wires the back button. The scanner's decode callback then routes the scanned
 * text. Text that contains both "id" and "type" opens group details with the raw text. Text that
 * CheckUtil.checkNum accepts within the bounds 0 and 99999999 is parsed as a user id and opens
 * that profile. Any other text starts nothing. scan posts content to SearchApi.
 */
package syvatix.com.syvatix_android.activity.search;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.StringUtil;

import java.util.Vector;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.chart.group.GroupDetailSearchActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.zbar.lib.CaptureActivity;
import syvatix.com.zbar.lib.decode.DecodeFormatManager;

public class QRCaptureActivity extends CaptureActivity {

    @InjectView(R.id.scan_text)
    public TextView content;

    @Override
    public void decode(String result) {
        Bundle bundle = new Bundle();
        // These are plain substring tests checked before the numeric branch, so any text holding
        // "id" and "type" anywhere goes to group details. A text such as "12345" fails them and
        // reaches the numeric check, which would open the profile of uid 12345.
        if (result.contains("id") && result.contains("type")) {
            bundle.putString("content", result);
            openActivity(GroupDetailSearchActivity.class, bundle);
        } else if (CheckUtil.checkNum(result, 0, 99999999)) {
            bundle.putLong("uid", StringUtil.toLong(result));
            openActivity(UserInfoActivity.class, bundle);
        }
    }

    @Override
    public void initActivity() {
        setContentView(R.layout.activity_capture);
        // formatVector is the format list inherited from CaptureActivity; filling it with
        // QR_CODE_FORMATS alone restricts what the scanner decodes.
        formatVector = new Vector<>();
        formatVector.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Success only logs the response; failure shows the status as a long toast.
     */
    private void scan(String content) {
        SearchApi.getInstance().scan(content, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                Log.e("test", jsonResponse.toString());
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                Toast.makeText(QRCaptureActivity.this, jsonResponse.getStatus(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
