/*
 * Lets the user pick a role with two radio buttons, stored as the is_receive_role preference
 * boolean. initData checks the button that matches the saved value. Any click, on a role or on
 * back, closes the screen.
 */
package syvatix.com.syvatix_android.activity.user;

import android.view.View;
import android.widget.RadioGroup;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

/**
 * 选择角色：接活者或派活者，存于偏好 is_receive_role（true 为接活者），选后返回
 */
public class RoleChangeActivity extends FrameActivity implements View.OnClickListener {

    @Override
    protected void initComponent() {
        setContentView(R.layout.app_activity_role_change);
    }

    @Override
    protected void initData() {
        ((RadioGroup) findViewById(R.id.app_role_group))
                .check(preference.getBoolean("is_receive_role") ? R.id.app_role_receive : R.id.app_role_send);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.app_back).setOnClickListener(this);
        findViewById(R.id.app_role_receive).setOnClickListener(this);
        findViewById(R.id.app_role_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back finishes without writing, so the saved role changes only when a role button is
        // tapped.
        if (v.getId() != R.id.app_back) {
            preference.putBoolean("is_receive_role", v.getId() == R.id.app_role_receive);
        }
        finish();
    }
}
