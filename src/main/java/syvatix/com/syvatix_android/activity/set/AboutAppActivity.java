/*
 * Shows a static about screen from its layout and closes itself when the back view is clicked; the
 * remaining hooks do nothing.
 */
package syvatix.com.syvatix_android.activity.set;

import butterknife.OnClick;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

public class AboutAppActivity extends FrameActivity {


    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_about_syvatix);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Package-private so the injector in the same package can call it.
     */
    @OnClick(R.id.back)
    void onClick(){
        finish();
    }

}
