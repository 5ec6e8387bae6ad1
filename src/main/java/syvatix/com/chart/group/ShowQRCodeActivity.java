/*
 * Shows a bitmap passed in the "bitmap" parcelable extra under a fixed title, and closes when the
 * back view is tapped.
 */
package syvatix.com.chart.group;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

/***
 * @功能: 显示群二维码
 */

public class ShowQRCodeActivity extends FrameActivity {

    @InjectView(R.id.imageview)
    ImageView code;
    @InjectView(R.id.title)
    TextView title;

    @OnClick(com.zenlelin.opp.im.R.id.back)
    void onClick(){
        finish();
    }

    private Bitmap bitmap;

    @Override
    protected void receiveDataFromPreActivity() {
        // Null when the extra is absent, which leaves the image view empty in initData.
        bitmap = getIntent().getParcelableExtra("bitmap");
    }

    @Override
    protected void initComponent() {
        // Reuses a layout that must contain the title and imageview ids, since the injector
        // requires both.
        setContentView(R.layout.activity_about_syvatix);
    }

    @Override
    protected void initData() {
        title.setText("群名片");
        code.setImageBitmap(bitmap);
    }

    @Override
    protected void initListener() {

    }

}
