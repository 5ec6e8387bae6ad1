/*
 * Bottom sheet of four media choices plus cancel, built on a layout chosen by the caller, which
 * reports the tap through BaseDialog's callBack and then closes. The choices map to fixed
 * integers: camera 1, photo pick 2, camera video 3, record 4. Cancel goes to callBack.cancel(true)
 * instead. The layout id is passed through to BaseDialog rather than fixed.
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

public class TagPickUpDialog extends BaseDialog {
    @InjectView(R.id.layout_camera)
    LinearLayout layoutCamera;
    @InjectView(R.id.btn_cancel)
    Button cancel;
    @InjectView(R.id.layout_pickup_photo)
    LinearLayout layoutPhoto;
    @InjectView(R.id.layout_camera_video)
    LinearLayout layoutVideo;
    @InjectView(R.id.layout_record)
    LinearLayout layoutRecord;

    public TagPickUpDialog(Context context, int dialogLayout) {
        super(context, dialogLayout);
    }

    @Override
    protected void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.photo_dialog_style);
        // Attributes are edited on lp and applied by setAttributes. dimAmount 0.75 darkens the
        // screen behind only because FLAG_DIM_BEHIND is added afterwards.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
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
        layoutVideo.setOnClickListener(this);
        layoutRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A caller switching on the integer must keep its four values in step with this switch. A
        // view id not listed here is ignored, and the dialog stays open.
        switch (v.getId()) {
            case R.id.btn_cancel:
                callBack.cancel(true);
                dismiss();
                break;
            case R.id.layout_pickup_photo:
                callBack.callBack(2);
                dismiss();
                break;
            case R.id.layout_camera:
                callBack.callBack(1);
                dismiss();
                break;
            case R.id.layout_camera_video:
                callBack.callBack(3);
                dismiss();
                break;
            case R.id.layout_record:
                callBack.callBack(4);
                dismiss();
                break;
        }
    }
}
