/*
 * Collects report text about a user and submits it through MsgApi. The reported user's id arrives
 * as the long extra "uid"; the header's back icon closes the screen and its right-hand label
 * submits. Empty text is rejected locally, a successful submission closes the activity, and a
 * failure leaves the text in place for another try.
 */
package syvatix.com.chart.bottom.function;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.BasicActivity;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.MsgApi;

/**
 * 功能:举报
 */
public class ReportActivity extends BasicActivity {
    @InjectView(R.id.iv_left_back)
    public ImageView ivBack;
    @InjectView(R.id.tv_middle_title)
    public TextView tvTitle;
    @InjectView(R.id.tv_right)
    public TextView tvCommit;
    @InjectView(R.id.et_report_content)
    public EditText etReportContent;
    private long uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.inject(this);
        initData();
    }

    private void initData() {
        // getExtras() must be non-null, so callers have to start this screen with extras; a
        // missing "uid" key reads as 0.
        uid = getIntent().getExtras().getLong("uid");
        Log.i("", "uif=" + uid);
        // Shows and labels the header's back icon, title and right-hand submit text.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("举报");
        tvTitle.setVisibility(View.VISIBLE);
        tvCommit.setText("提交");
        tvCommit.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_left_back, R.id.tv_right})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.tv_right:
                commitData();
                break;
        }
    }

    private void commitData() {
        String content = etReportContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "举报内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The second argument is a fixed report type of "1", and the uid travels as a decimal
            // string.
            MsgApi.getInstance().report(content, "1", Long.toString(uid), new GsonRequest.GsonListener<JsonResponse>() {

                @Override
                public void onSuccessResponse(JsonResponse response) {
                    Toast.makeText(ReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onFailResponse(JsonResponse response) {
                    Toast.makeText(ReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


}
