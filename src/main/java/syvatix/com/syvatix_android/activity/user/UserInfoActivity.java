/*
 * Hosts a MarkMainFragment in the container view and passes it fromUserActivity set to true.
 * initData first looks the fragment up by its tag, so when the fragment manager has restored it
 * after recreation, a second copy is not added.
 */
package syvatix.com.syvatix_android.activity.user;

import android.os.Bundle;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.fragment.main.MarkMainFragment;

/**
 * 档案界面
 */

public class UserInfoActivity extends FrameActivity {
    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_user_info_layout);
    }

    @Override
    protected void initData() {
        if (getSupportFragmentManager().findFragmentByTag("mark") != null) {
            return;
        }
        MarkMainFragment markMainFragment = new MarkMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromUserActivity",true);
        markMainFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container,markMainFragment,"mark").commit();

    }

    @Override
    protected void initListener() {

    }
}
