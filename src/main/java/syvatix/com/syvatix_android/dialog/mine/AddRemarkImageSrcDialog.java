/*
 * Bottom-anchored sheet with a camera row and a picture row that reports the tap through
 * BaseDialog's callBack and then closes. The picture row calls callBack.callBack(null) and the
 * camera row calls callBack.cancel(null). A caller tells the two apart by which method fires, not
 * by the argument.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.InjectView;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;

public class AddRemarkImageSrcDialog extends BaseDialog {

    @InjectView(R.id.ll_camera)
    public LinearLayout llCamera;
    @InjectView(R.id.ll_picture)
    public LinearLayout llPicture;

    public AddRemarkImageSrcDialog(Context context, int dialogLayout) {
        super(context, R.layout.dialog_add_remark_image_source);
    }

    @Override
    protected void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.photo_dialog_style);
        // The attributes are read into lp, changed, and only reach the window when setAttributes
        // is called. alpha 0.75 makes the dialog itself partly see-through, and dimAmount 0.75
        // darkens what lies behind it, which takes effect through FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.75f; //透明度
        lp.dimAmount = 0.75f; //黑暗度
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void setListener() {
        llCamera.setOnClickListener(this);
        llPicture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_picture:
                callBack.callBack(null);
                dismiss();
                break;
            case R.id.ll_camera:
                callBack.cancel(null);
                dismiss();
                break;
        }
    }
}
