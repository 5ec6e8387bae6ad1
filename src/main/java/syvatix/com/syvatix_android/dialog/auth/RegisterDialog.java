/*
 * Runs phone-number registration in a dialog. Tapping the get-code button checks the phone number,
 * starts a MyCountDownTimer on that button and asks AuthApi for a code. A successful reply is kept
 * in returnCode and enables the password fields and the next-step button. The next-step button
 * validates the phone, both password entries, the typed code against returnCode and the agreement
 * box, then calls AuthApi.register. Either register outcome reports to the inherited callBack and
 * dismisses the dialog, and success also saves the phone and password through CommonUtil.
 * downTimer is shared by the request callbacks and onStop, which both cancel it and restore the
 * button.
 */
package syvatix.com.syvatix_android.dialog.auth;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.MyCountDownTimer;
import com.zenlelin.library.util.StringUtil;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.auth.AgreementActivity;
import syvatix.com.syvatix_android.api.AuthApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.utils.CommonUtil;

public class RegisterDialog extends BaseDialog implements View.OnClickListener {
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
    @InjectView(R.id.register_agree_agreement)
    CheckBox agreement;
    @InjectView(R.id.register_agreement)
    TextView agreementContent;
    @InjectView(R.id.loading)
    ProgressBar loading;
    /**
     * Holds the text of the last successful code reply's data. It is null until such a reply
     * arrives, and registerCheck compares it with the typed code.
     */
    private String returnCode;
    /**
     * A new timer is created on each valid get-code tap. The field is null until the first one,
     * which is why both cancel paths check it.
     */
    private MyCountDownTimer downTimer;

    public RegisterDialog(Context context, int dialogLayout) {
        super(context, R.layout.dialog_register);
    }

    @Override
    protected void initDialog() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void setListener() {
        okBtn.setOnClickListener(this);
        getCode.setOnClickListener(this);
        agreementContent.setOnClickListener(this);
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the typed code whenever the phone text changes, so a code typed for one
                // number is not submitted with another; returnCode itself is left unchanged.
                code.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only a number that StringUtil.isMobile accepts starts the countdown and the request;
     * otherwise a toast reports the bad format and nothing else changes.
     */
    private void checkRquire() {
        String phone = userName.getText().toString();
        if (!StringUtil.isMobile(phone)) {
            showToast("手机号格式不正确");
        } else {
            // Each valid tap replaces the reference to the previous timer with a new one.
            downTimer = new MyCountDownTimer(getCode);
            downTimer.start();
            getRegisterCode(phone);
        }
    }


    private void getRegisterCode(String phone) {
        loading.setVisibility(View.VISIBLE);
        AuthApi.getInstance().getRegisterCode(phone, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                // Prefixing an empty string turns any data object into text: data 4821 gives
                // "4821", and null data gives "null".
                returnCode = "" + response.getData();
                passwordFirst.setEnabled(true);
                passwordSecond.setEnabled(true);
                okBtn.setEnabled(true);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                // On failure the countdown is stopped and the button gets its label back and
                // becomes clickable again, so the user can request a code at once.
                showRequestToast(response.getStatus());
                loading.setVisibility(View.GONE);
                if (downTimer != null) {
                    downTimer.cancel();
                    getCode.setClickable(true);
                    getCode.setText("获取验证码");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_getCode:
                checkRquire();
                break;
            case R.id.register_agreement:
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.register_next_step:
                registerCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: phone
     * format, password match, password length, code match, agreement. Only when all of them pass
     * is register called.
     */
    private void registerCheck() {
        final String phone = userName.getText().toString();
        final String password = passwordFirst.getText().toString();
        if (!StringUtil.isMobile(phone)) {
            showToast("手机号格式不正确");
        } else if (!CheckUtil.checkEquels(password, passwordSecond.getText().toString())) {
            showToast("密码不一致");
        } else if (passwordSecond.getText().toString().length() > 16 || passwordSecond.getText().toString().length() < 6) {
            showToast("密码为6~16个字符");
        } else if (!CheckUtil.checkEquels(code.getText().toString(), returnCode)) {
            showToast("验证码不正确");
        } else if (!agreement.isChecked()) {
            showToast("未接受协议");
        } else {
            register(phone, password);
        }

    }

    private void register(final String phone, final String password) {
        loading.setVisibility(View.VISIBLE);
        // The code text is read again here, at request time, rather than passed in from the check.
        AuthApi.getInstance().register(phone, password, code.getText().toString(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                loading.setVisibility(View.GONE);
                // Credentials are stored locally before the caller is told of success.
                CommonUtil.getInstance(getContext()).register(phone, password);
                showToast("注册成功");
                callBack.callBack(true);
                dismiss();
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                showRequestToast(response.getStatus());
                loading.setVisibility(View.GONE);
                // A failed register also closes the dialog, so the user has to reopen it to try
                // again.
                callBack.callBack(false);
                dismiss();
            }
        });
    }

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
