/*
 * Bottom-anchored dialog offering four media actions and a cancel button. Each option row reports
 * a fixed code to the inherited callback and then closes, while cancel reports a cancel instead.
 * The window sits at the bottom of the screen, is partly transparent and dims what lies behind it.
 */
package syvatix.com.syvatix_android.dialog.user;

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

public class ImgPickUp extends BaseDialog {

    @InjectView(R.id.btn_cancel)
    Button cancel;
    @InjectView(R.id.record_vedio)
    LinearLayout recordVedio;
    @InjectView(R.id.send_audio)
    LinearLayout sendAudio;
    @InjectView(R.id.select_camera)
    LinearLayout selectCamera;
    @InjectView(R.id.select_photo)
    LinearLayout selectPhoto;

    public ImgPickUp(Context context, int dialogLayout) {
        super(context, R.layout.dialog_img_pickup);
    }

    @Override
    protected void initDialog() {
        Window window = getWindow();
        // Bottom gravity plus the window animation style places the dialog at the screen bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.photo_dialog_style);
        // setAttributes is what applies the changed alpha and dim amount to the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.75f; // 设置本身透明度
        lp.dimAmount = 0.75f; // 设置黑暗度
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 就是此flag，设置 后面的视图变暗
    }

    @Override
    protected void setListener() {
        cancel.setOnClickListener(this);
        recordVedio.setOnClickListener(this);
        sendAudio.setOnClickListener(this);
        selectCamera.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
    }

    /**
     * Codes are 1 for record, 2 for audio, 3 for camera and 4 for photo. Each branch reports
     * before dismiss, so the callback runs while the dialog is still showing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                callBack.cancel(true);
                dismiss();
                break;
            case R.id.record_vedio:
                callBack.callBack(1);
                dismiss();
                break;
            case R.id.send_audio:
                callBack.callBack(2);
                dismiss();
                break;
            case R.id.select_camera:
                callBack.callBack(3);
                dismiss();
                break;
            case R.id.select_photo:
                callBack.callBack(4);
                dismiss();
                break;
        }
    }

}
