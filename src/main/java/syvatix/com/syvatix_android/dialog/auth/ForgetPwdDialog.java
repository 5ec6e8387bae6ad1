/*
 * Runs a password reset in a dialog: the user enters a phone number, requests a verification code,
 * types a new password twice and submits. Tapping the code button checks the phone, starts a
 * countdown on that button and calls getForgetPwdCode, keeping the response data in returnCode.
 * Tapping next checks phone format, equal passwords, a length of 6 to 16 and that the typed code
 * equals returnCode, then calls changePwd. A successful change stores the credentials through
 * CommonUtil, reports true through callBack and dismisses, while a failed request reports false
 * and dismisses. The countdown is cancelled and the button restored when the code request fails
 * and in onStop.
 */
package syvatix.com.syvatix_android.dialog.auth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.http.StateCode;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.MyCountDownTimer;
import com.zenlelin.library.util.StringUtil;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.AuthApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.utils.CommonUtil;

public class ForgetPwdDialog extends BaseDialog {
    @InjectView(R.id.register_next_step)
    Button okBtn;

    @InjectView(R.id.register_username)
    EditText userName;

    @InjectView(R.id.register_code)
    EditText code;

    @InjectView(R.id.register_getCode)
    Button getCode;

    @InjectView(R.id.passworsd_first)
    EditText passwordFirst;

    @InjectView(R.id.passworsd_second)
    EditText passwordSecond;

    @InjectView(R.id.loading)
    ProgressBar loading;

    @InjectView(R.id.register_title)
    TextView title;

    @InjectView(R.id.layout_agreement)
    RelativeLayout layoutAgreement;

    /**
     * Set from getForgetPwdCode's response data and compared with the typed code in changerCheck;
     * it stays null until a code request succeeds.
     */
    private String returnCode;

    /**
     * Replaced by a new timer on each valid code request and null before the first, which is why
     * both cancel paths check it.
     */
    private MyCountDownTimer downTimer;

    private String titleContent;

    /**
     * The title text is kept in titleContent so initDialog can apply it; the direct setText here
     * runs only if the view is already bound when super returns.
     */
    public ForgetPwdDialog(Context context, int dialogLayout, String title) {
        super(context, R.layout.dialog_register);
        this.titleContent = title;
        if (this.title != null) {
            this.title.setText(titleContent);
        }
    }

    /**
     * Adapts the register layout to this flow: sets the title and button text, sizes the window to
     * its content and hides the agreement row.
     */
    @Override
    protected void initDialog() {
        title.setText(titleContent);
        okBtn.setText("下一步");
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutAgreement.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        okBtn.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    /**
     * An invalid phone shows a toast and starts nothing; a valid one creates and starts a new
     * timer on the code button before the request is sent.
     */
    private void checkRquire() {
        String phone = userName.getText().toString();
        if (!StringUtil.isMobile(phone)) {
            showToast("手机号格式不正确");
            return;
        } else {
            downTimer = new MyCountDownTimer(getCode);
            downTimer.start();
            getCode(phone);
        }
    }

    private void getCode(String phone) {
        loading.setVisibility(View.VISIBLE);
        AuthApi.getInstance().getForgetPwdCode(phone, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                // String concatenation turns any data value into text, so a null data is stored as
                // the string "null".
                ForgetPwdDialog.this.returnCode = jsonResponse.getData() + "";
                okBtn.setEnabled(true);
                passwordFirst.setEnabled(true);
                passwordSecond.setEnabled(true);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure the countdown is stopped and the button made clickable and relabeled,
                // so the user can request a code again.
                showRequestToast(jsonResponse.getStatus());
                loading.setVisibility(View.GONE);
                if (downTimer != null) {
                    downTimer.cancel();
                    getCode.setClickable(true);
                    getCode.setText("获取验证码");
                }
            }
        });
    }


    /**
     * Routes clicks from the two buttons registered in setListener; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_getCode:
                checkRquire();
                break;
            case R.id.register_next_step:
                changerCheck();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast: phone format, equal
     * passwords, length, then code. Length is measured on passwordSecond only, which is enough
     * because the two already match; for example 5 characters fails and 16 passes.
     */
    private void changerCheck() {
        String phone = userName.getText().toString();
        String password = passwordFirst.getText().toString();
        if (!StringUtil.isMobile(phone)) {
            showToast("手机号格式不正确");
            return;
        } else if (!CheckUtil.checkEquels(password, passwordSecond.getText().toString())) {
            showToast("密码不一致");
            return;
        } else if (passwordSecond.getText().toString().length() > 16 || passwordSecond.getText().toString().length() < 6) {
            showToast("密码为6~16个字符");
            return;
        } else if (!CheckUtil.checkEquels(code.getText().toString(), returnCode)) {
            showToast("验证码不正确");
            return;
        } else
            changerPwd(phone, password);

    }

    private void changerPwd(String phone, String password) {
        loading.setVisibility(View.VISIBLE);
        // The code sent is read from the input field again at this point, not taken from
        // returnCode.
        AuthApi.getInstance().changePwd(phone, password, code.getText().toString(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                // The success path runs only when the status equals StateCode.C2000000; for any
                // other status this callback does nothing.
                if (CheckUtil.checkEquels(StateCode.C2000000.getStatus(), jsonResponse.status)) {
                    loading.setVisibility(View.GONE);
                    // The phone and new password go to CommonUtil.register before callBack is told
                    // true and the dialog closes.
                    CommonUtil.getInstance(getContext()).register(phone, password);
                    showToast("修改成功");
                    callBack.callBack(true);
                    dismiss();
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // A failed change reports false through callBack and closes the dialog after the
                // status toast.
                showRequestToast(jsonResponse.getStatus());
                loading.setVisibility(View.GONE);
                callBack.callBack(false);
                dismiss();
            }
        });
    }

    /**
     * Stops any running countdown when the dialog stops and restores the code button's
     * clickability and label, as onFailResponse does.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (downTimer != null) {
            downTimer.cancel();
            getCode.setClickable(true);
            getCode.setText("获取验证码");
        }
    }
}
