/*
 * Dialog that lets the user pick one of two permission levels and reports it as a number. Ok sends
 * 1 for the all option and 2 for the person option, cancel reports a cancel, and both then close
 * the dialog. setPermission preselects an option.
 */
package syvatix.com.syvatix_android.dialog.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;

public class PermissionDialog extends BaseDialog {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.ok_btn)
    Button okBtn;
    @InjectView(R.id.cancel_btn)
    Button cancelBtn;
    @InjectView(R.id.group)
    RadioGroup group;
    @InjectView(R.id.all)
    RadioButton all;
    @InjectView(R.id.person)
    RadioButton person;

    public PermissionDialog(Context context) {
        super(context, R.layout.dialog_permission);
    }

    @Override
    protected void initDialog() {

    }

    @Override
    protected void setListener() {
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                // Any state other than person checked, including nothing checked, yields 1.
                int index = group.getCheckedRadioButtonId() == R.id.all ? 1 : (group.getCheckedRadioButtonId() == R.id.person) ? 2:1 ;
                callBack.callBack(index);
                dismiss();
                break;
            case R.id.cancel_btn:
                callBack.cancel(true);
                dismiss();
                break;
        }
    }


    public void setTitle(String text){
        title.setText(text);
    }

    /**
     * A value of 1 checks all, and every other value, such as 0 or 2, checks person. Both buttons
     * are set explicitly so exactly one ends up checked.
     */
    public void setPermission(int per){
        if(per == 1){
            all.setChecked(true);
            person.setChecked(false);
        }else{
            all.setChecked(false);
            person.setChecked(true);
        }
    }
}
