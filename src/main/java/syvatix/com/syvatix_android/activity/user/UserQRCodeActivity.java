/*
 * Shows a QR code image and a title. initData reads the launching intent's extras. With extras, it
 * encodes the QRContent string and uses the title extra, falling back to the user_qr_code string
 * when that extra is empty. With no extras, it encodes the stored uid under the default title. The
 * back view closes the screen.
 */
package syvatix.com.syvatix_android.activity.user;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.util.CheckUtil;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.utils.QRCodeUtil;

public class UserQRCodeActivity extends FrameActivity {
    @InjectView(R.id.qrCodeIv)public ImageView qrCodeIv;
    @InjectView(R.id.titleTv)public TextView titleTv;
    private Resources res;
    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_user_qrcode);
        // Kept for initData, which reads the title strings through it, so initComponent has to run
        // before initData.
        res = getResources();
    }

    @Override
    protected void initData() {
       Bundle bundle =  this.getIntent().getExtras();
        if (bundle!=null){
            String codeParam = bundle.getString("QRContent");
            // A null bitmap leaves the image view as it was.
            Bitmap bitmap = QRCodeUtil.initQrCode(codeParam);
            if (bitmap!=null){
                qrCodeIv.setImageBitmap(bitmap);
            }

            String title = bundle.getString("title");
            if (CheckUtil.isNull(title)){
                titleTv.setText(res.getString(R.string.user_qr_code));
            }else {
                titleTv.setText(title);
            }
        }else {
            titleTv.setText(res.getString(R.string.user_qr_code));
            // without extras, the code shows the current user's id
            Bitmap bitmap = QRCodeUtil.initQrCode(preference.getLong("uid")+"");
            if (bitmap!=null){
                qrCodeIv.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void initListener() {

    }
    @OnClick({R.id.back})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
