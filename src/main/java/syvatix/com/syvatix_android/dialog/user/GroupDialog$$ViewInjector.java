/*
 * Binds the group dialog's fields by finding the title, the ok and cancel buttons, the radio group
 * and the text input by id in the given source and casting each into the matching field of the
 * target. It attaches no listeners. reset nulls all five fields, so any use of them after reset
 * throws a NullPointerException.
 */
package syvatix.com.syvatix_android.dialog.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class GroupDialog$$ViewInjector<T extends GroupDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when the id is missing from the source layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    view = finder.findRequiredView(source, R.id.dialog_operate_input, "field 'dialog_operate_input'");
    target.dialog_operate_input = finder.castView(view, R.id.dialog_operate_input, "field 'dialog_operate_input'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.okBtn = null;
    target.cancelBtn = null;
    target.group = null;
    target.dialog_operate_input = null;
  }
}
