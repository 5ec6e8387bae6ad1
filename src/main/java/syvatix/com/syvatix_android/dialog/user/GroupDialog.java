/*
 * Dialog that collects a text entry plus a choice of one of two radio options and reports both as
 * a single string. The group starts on the all option. Ok sends the trimmed input joined to the
 * option number with a colon, and cancel reports a cancel to the callback; each then closes the
 * dialog.
 */
package syvatix.com.syvatix_android.dialog.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;

public class GroupDialog extends BaseDialog  {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.ok_btn)
    Button okBtn;
    @InjectView(R.id.cancel_btn)
    Button cancelBtn;
    @InjectView(R.id.group)
    RadioGroup group;
    @InjectView(R.id.dialog_operate_input)
    EditText dialog_operate_input;

    public GroupDialog(Context context) {
        super(context, R.layout.dialog_group);
    }

    @Override
    protected void initDialog() {
        group.check(R.id.all);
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
                // The all option maps to 1 and person to 2, and any other state, including nothing
                // checked, falls back to 1.
                int index = group.getCheckedRadioButtonId() == R.id.all ? 1 : (group.getCheckedRadioButtonId() == R.id.person) ? 2:1 ;
                // Example: input " team " with person checked sends "team:2", and an empty input
                // with all checked sends ":1".
                callBack.callBack(dialog_operate_input.getText().toString().trim()+":"+index);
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
     * Clears the text input but leaves the radio choice as it is.
     */
    public void clearContent(){
        dialog_operate_input.setText("");
    }
}
