/*
 * Bottom sheet offering camera or photo album, which reports the choice through BaseDialog's
 * callBack as a boolean and then closes. The photo-pick row sends callBack(true) and the camera
 * row sends callBack(false). The cancel button goes to cancel(true) instead, so callBack's
 * argument only means album versus camera. Touching outside also closes it through
 * setCanceledOnTouchOutside, without calling either method here.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.InjectView;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;

public class PhotoPickUpDialog extends BaseDialog {
    @InjectView(R.id.layout_camera)
    LinearLayout layoutCamera;
    @InjectView(R.id.btn_cancel)
    Button cancel;
    @InjectView(R.id.layout_pickup_photo)
    LinearLayout layoutPhoto;

    public PhotoPickUpDialog(Context context, int dialogLayout) {
        super(context, R.layout.dialog_photo_pickup);
    }

    @Override
    protected void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.photo_dialog_style);
        // lp is changed in place and takes effect only on the setAttributes call below. The 0.75
        // values make the dialog partly see-through and dim the screen behind it, which relies on
        // FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        setCanceledOnTouchOutside(true);
        lp.alpha = 0.75f; //透明度
        lp.dimAmount = 0.75f; //黑暗度
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void setListener() {
        cancel.setOnClickListener(this);
        layoutCamera.setOnClickListener(this);
        layoutPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                callBack.cancel(true);
                dismiss();
                break;
            case R.id.layout_pickup_photo:
                callBack.callBack(true);
                dismiss();
                break;
            case R.id.layout_camera:
                callBack.callBack(false);
                dismiss();
                break;
        }
    }
}
