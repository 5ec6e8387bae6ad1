/*
 * Binds the confirm text and the radio group of SexSelectDialog: inject finds them by id in source
 * and stores each on the target, cast, with confirm taken from the view with id btn_pick_photo;
 * reset clears both.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class SexSelectDialog$$ViewInjector<T extends SexSelectDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_pick_photo, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.btn_pick_photo, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.sex_radio, "field 'sexRadio'");
    target.sexRadio = finder.castView(view, R.id.sex_radio, "field 'sexRadio'");
  }

  @Override public void reset(T target) {
    target.confirm = null;
    target.sexRadio = null;
  }
}
