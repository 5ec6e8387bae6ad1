/*
 * Binds the nine view fields of a RegisterDialog to views found in the source by resource id, and
 * clears them again. inject looks up each id with findRequiredView, which fails when no view has
 * that id. It then casts the view to the field's widget type with castView, and the quoted field
 * text names the field in either error. reset sets the same nine fields to null so the dialog no
 * longer holds its views.
 */
package syvatix.com.syvatix_android.dialog.auth;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class RegisterDialog$$ViewInjector<T extends RegisterDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup; only the cast result is kept on the target.
    view = (View) finder.findRequiredView(source, R.id.register_next_step, "field 'okBtn'");
    target.okBtn = (Button) finder.castView(view, R.id.register_next_step, "field 'okBtn'");
    view = (View) finder.findRequiredView(source, R.id.register_username, "field 'userName'");
    target.userName = (EditText) finder.castView(view, R.id.register_username, "field 'userName'");
    view = (View) finder.findRequiredView(source, R.id.register_code, "field 'code'");
    target.code = (EditText) finder.castView(view, R.id.register_code, "field 'code'");
    view = (View) finder.findRequiredView(source, R.id.register_getCode, "field 'getCode'");
    target.getCode = (Button) finder.castView(view, R.id.register_getCode, "field 'getCode'");
    view = (View) finder.findRequiredView(source, R.id.passworsd_first, "field 'passwordFirst'");
    target.passwordFirst = (EditText) finder.castView(view, R.id.passworsd_first, "field 'passwordFirst'");
    view = (View) finder.findRequiredView(source, R.id.passworsd_second, "field 'passwordSecond'");
    target.passwordSecond = (EditText) finder.castView(view, R.id.passworsd_second, "field 'passwordSecond'");
    view = (View) finder.findRequiredView(source, R.id.register_agree_agreement, "field 'agreement'");
    target.agreement = (CheckBox) finder.castView(view, R.id.register_agree_agreement, "field 'agreement'");
    view = (View) finder.findRequiredView(source, R.id.register_agreement, "field 'agreementContent'");
    target.agreementContent = (TextView) finder.castView(view, R.id.register_agreement, "field 'agreementContent'");
    view = (View) finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (ProgressBar) finder.castView(view, R.id.loading, "field 'loading'");
  }

  /**
   * reset has to cover every field that inject sets, so adding a binding above also means adding
   * its null assignment here.
   */
  @Override public void reset(T target) {
    target.okBtn = null;
    target.userName = null;
    target.code = null;
    target.getCode = null;
    target.passwordFirst = null;
    target.passwordSecond = null;
    target.agreement = null;
    target.agreementContent = null;
    target.loading = null;
  }
}
