/*
 * Shows the text passed in the intent extra named text under a fixed title, and finishes when the
 * back icon is tapped. initComponent sets the layout and the title before initData fills in the
 * text. With no extras, the text view keeps the content from its layout.
 */
package syvatix.com.syvatix_android.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

public class TextAmplifierActivity extends FrameActivity {

    @InjectView(R.id.tv_middle_title)
    TextView tvMiddleTitle;
    @InjectView(R.id.text)
    TextView text;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_text_amplifier);
        tvMiddleTitle.setText("文字放大");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            String str = bundle.getString("text");
            text.setText(str);
        }
    }

    @Override
    protected void initListener() {

    }
    @OnClick(R.id.iv_left_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
        }
    }
}
