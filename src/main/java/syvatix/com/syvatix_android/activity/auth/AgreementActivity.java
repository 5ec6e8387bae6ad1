/*
 * Shows the static agreement layout. Its only behaviour is the back button, which finishes the
 * screen and returns to the caller.
 */
package syvatix.com.syvatix_android.activity.auth;

import android.view.View;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

/**
 * 用户协议（注册对话框中点击协议打开）
 */
public class AgreementActivity extends FrameActivity {

    @Override
    protected void initComponent() {
        setContentView(R.layout.app_activity_agreement);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.app_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
