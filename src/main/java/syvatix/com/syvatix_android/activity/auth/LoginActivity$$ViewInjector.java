/*
 * Fills LoginActivity's eight fields from the inflated layout: avatar, phone and password inputs,
 * the login button, and four tappable controls. It clears them all on reset. Each view is looked
 * up through the finder and cast to the field's declared type. A missing id or a mismatched type
 * fails during injection, with the quoted field name in the message.
 */
package syvatix.com.syvatix_android.activity.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarIv'");
        target.mAvatarIv = finder.castView(view, R.id.avatar, "field 'mAvatarIv'");
        view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneEt'");
        target.mPhoneEt = finder.castView(view, R.id.phone, "field 'mPhoneEt'");
        view = finder.findRequiredView(source, R.id.password, "field 'mPasswordEt'");
        target.mPasswordEt = finder.castView(view, R.id.password, "field 'mPasswordEt'");
        view = finder.findRequiredView(source, R.id.ok, "field 'mLoginBtn'");
        target.mLoginBtn = finder.castView(view, R.id.ok, "field 'mLoginBtn'");
        view = finder.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwdTv'");
        target.mForgetPwdTv = finder.castView(view, R.id.forget_pwd, "field 'mForgetPwdTv'");
        view = finder.findRequiredView(source, R.id.register, "field 'mRegisterTv'");
        target.mRegisterTv = finder.castView(view, R.id.register, "field 'mRegisterTv'");
        view = finder.findRequiredView(source, R.id.user_name_dismiss, "field 'clear'");
        target.clear = finder.castView(view, R.id.user_name_dismiss, "field 'clear'");
        view = finder.findRequiredView(source, R.id.change_pwd, "field 'changePassword'");
        target.changePassword = finder.castView(view, R.id.change_pwd, "field 'changePassword'");
    }

    @Override
    public void reset(T target) {
        target.mAvatarIv = null;
        target.mPhoneEt = null;
        target.mPasswordEt = null;
        target.mLoginBtn = null;
        target.mForgetPwdTv = null;
        target.mRegisterTv = null;
        target.clear = null;
        target.changePassword = null;
    }
}
