/*
 * Bottom sheet for choosing between two options in a RadioGroup. The choice is held as a string
 * and passed to the OnListener set with setOnListener when the confirm view is tapped, after which
 * the dialog closes. selected starts as "男" in initDialog, and onCheckedChanged overwrites it for
 * the two known radio ids, so confirming without touching the group reports that default.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;

public class SexSelectDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {

    private String selected;
    @InjectView(R.id.sex_radio)
    RadioGroup sexRadio;
    @InjectView(R.id.btn_pick_photo)
    TextView confirm;

    private OnListener listener;

    public SexSelectDialog(Context context, int dialogLayout) {
        super(context, R.layout.dialog_sex_select);
    }

    @Override
    protected void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.photo_dialog_style);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.75f; //透明度
        lp.dimAmount = 0.75f; //黑暗度
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        selected = "男";
    }

    @Override
    protected void setListener() {
        confirm.setOnClickListener(this);
        sexRadio.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick_photo:
                // setOnListener must have been called before confirm is tapped, since listener is
                // used here without a check.
                listener.callBack(selected);
                dismiss();
                break;
        }
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as -1 when the group is cleared, leaves the previous choice
        // in place.
        switch (checkedId) {
            case R.id.my_data_boy:
                selected = "男";
                break;
            case R.id.my_data_girl:
                selected = "女";
                break;
        }

    }

    public interface OnListener {
        void callBack(String value);
    }
}
