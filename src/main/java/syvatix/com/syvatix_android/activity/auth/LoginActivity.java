/*
 * Logs a user in over two stages: a server login through AuthApi that returns chat credentials,
 * then a login to the chat service through ChartManager. On success it records the chat user,
 * saves the login through CommonUtil and opens either the profile screen or the main screen before
 * finishing. The fields are prefilled from stored preferences, and the forgot-password,
 * change-password and register dialogs refill them when they report success. A loading dialog is
 * shown when the request starts and hidden by the outcome handlers in loginHuangxin.
 */
package syvatix.com.syvatix_android.activity.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.util.StringUtil;
import com.zenlelin.opp.im.tool.ChartManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.mine.MineDataActivity;
import syvatix.com.syvatix_android.api.AuthApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Login;
import syvatix.com.syvatix_android.dialog.auth.ForgetPwdDialog;
import syvatix.com.syvatix_android.dialog.auth.RegisterDialog;
import syvatix.com.syvatix_android.utils.CommonUtil;
import syvatix.com.syvatix_android.utils.UniversalImageLoaderUtil;

public class LoginActivity extends FrameActivity implements View.OnClickListener {

    @InjectView(R.id.avatar) ImageView mAvatarIv;
    @InjectView(R.id.phone) EditText mPhoneEt;
    @InjectView(R.id.password) EditText mPasswordEt;
    @InjectView(R.id.ok) Button mLoginBtn;
    @InjectView(R.id.forget_pwd) TextView mForgetPwdTv;
    @InjectView(R.id.register) TextView mRegisterTv;
    @InjectView(R.id.user_name_dismiss) ImageView clear;
    @InjectView(R.id.change_pwd) TextView changePassword;

    @Override
    protected void receiveDataFromPreActivity() {
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_login);
        // Prefills avatar, phone and password from values stored under these preference keys, so a
        // returning user can press login without typing.
        ImageLoader.getInstance().displayImage(preference.getString("avatar"), mAvatarIv, UniversalImageLoaderUtil.getInstance());
        mPhoneEt.setText(preference.getString("account"));
        mPasswordEt.setText(preference.getString("password"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mForgetPwdTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mPhoneEt.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        clear.setOnClickListener(this);
        // Any change to the phone text wipes the password, so a stored password is never sent with
        // a different account. This includes the clear button's setText(null).
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPasswordEt.setText(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                // Shows the cursor only once the phone field has been tapped.
                mPhoneEt.setCursorVisible(true);
                break;
            case R.id.user_name_dismiss:
                mPhoneEt.setText(null);
                break;
            case R.id.ok:
                checkRequire();
                break;
            case R.id.forget_pwd:
                // The forgot and change password actions open the same dialog and layout, and
                // differ only in the title passed in.
                showForgetDialog("忘记密码");
                break;
            case R.id.change_pwd:
                showForgetDialog("修改密码");
                break;
            case R.id.register:
                showRegisterDialog();
                break;
        }
    }

    /**
     * A touch-down that reaches the activity hides the keyboard for both fields, and the event is
     * still passed on to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mPhoneEt.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(mPasswordEt.getWindowToken(), 0);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The dialog's callBack state must be a non-null Boolean; unboxing a null throws. When it is
     * true, both fields are reloaded from preferences, which the dialog is expected to have
     * updated.
     */
    private void showForgetDialog(String title) {
        ForgetPwdDialog forgetPwdDialog = new ForgetPwdDialog(context, R.layout.dialog_register, title);
        forgetPwdDialog.setCallBack(new BaseDialog.CallBack() {
            @Override
            public void callBack(Object state) {
                if ((Boolean) state) {
                    mPhoneEt.setText(preference.getString("account"));
                    mPasswordEt.setText(preference.getString("password"));
                }
            }

            @Override
            public void cancel(Object returnData) {
            }
        });
        forgetPwdDialog.show();
    }

    /**
     * Same refill contract as showForgetDialog, with the register dialog sharing the same layout.
     */
    private void showRegisterDialog() {
        RegisterDialog registerDialog = new RegisterDialog(context, R.layout.dialog_register);
        registerDialog.setCallBack(new BaseDialog.CallBack() {
            @Override
            public void callBack(Object state) {
                if ((Boolean) state) {
                    mPhoneEt.setText(preference.getString("account"));
                    mPasswordEt.setText(preference.getString("password"));
                }
            }

            @Override
            public void cancel(Object returnData) {
            }
        });
        registerDialog.show();
    }

    /**
     * Only the password is checked: empty shows one message, and a length outside the inclusive
     * range from the login_password_min and login_password_max resources shows another. With
     * bounds of 6 and 16, a 5- or 17-character password is rejected. The phone text goes to the
     * server unchecked.
     */
    private void checkRequire() {
        String phone = mPhoneEt.getText().toString();
        String password = mPasswordEt.getText().toString();

        if (StringUtil.isEmpty(password)) {
            showToast(R.string.login_password_null);
        } else if (!(password.length() >= getResources().getInteger(R.integer.login_password_min)) || !(password.length() <= getResources().getInteger(R.integer.login_password_max))) {
            showToast(getString(R.string.login_password_overstep));
        } else {
            login(phone, password);
        }
    }

    /**
     * On success the response data is parsed into Login and passed to the chat-login stage, which
     * is responsible for hiding the loading dialog shown here.
     */
    private void login(String mobile, String customerPwd) {
        showLoadingDialog();
        AuthApi.getInstance().login(mobile, customerPwd, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                LogUtil.i("msg","login1----"+response.getStatus());
                Login login = response.getData(Login.class);
                loginHuangxin(login);
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                LogUtil.i("msg","login0----"+response.toString());
                showRequestToast(response.getStatus());
            }
        });
    }

    /**
     * Both chat credentials must be present; if either is null, the toast appears, the dialog is
     * hidden and nothing else happens. The outcome is posted to the UI thread because it shows
     * toasts, starts activities and hides the dialog.
     */
    private void loginHuangxin(final Login login){
        if (CheckUtil.isNull(login.user.hid) || CheckUtil.isNull(login.user.hpass)) {
            showToast("登录失败");
            hideLoadingDialog();
            return;
        }
        ChartManager.getInstance().login(LoginActivity.this, login.user.hid, login.user.hpass, new ChartManager.CallBack() {
            @Override
            public void callBack(final boolean state) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (state) {
                            ChartManager.getInstance().setUser(login.user.hid, login.user.getAvatarUrl(), login.user.getNickname());
                            CommonUtil.getInstance(context).login(login);
                            // A profileInfo of 0 sends the user to fill in their profile, with the
                            // "firstIn" flag set; any other value goes straight to the main
                            // screen. Either way this screen finishes, so back does not return to
                            // it.
                            if (login.user.getProfileInfo() == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("firstIn", true);
                                openActivity(MineDataActivity.class, bundle);
                            } else {
                                openActivity(MainActivity.class, null);
                            }
                            finish();
                        } else {
                            showToast("登录失败");
                        }
                        // Runs on both the success and the failure branch, so the dialog never
                        // stays up after the chat login answers.
                        hideLoadingDialog();
                    }
                });
            }
        });
    }
}
