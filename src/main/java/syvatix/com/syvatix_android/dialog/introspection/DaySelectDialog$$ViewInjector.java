/*
 * Binds three views of DaySelectDialog: inject looks up the cancel button, the list and the
 * confirm button by id in source, and stores each on the target cast to the field's type. reset
 * clears the same three fields, so the target holds no views afterwards.
 */
package syvatix.com.syvatix_android.dialog.introspection;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class DaySelectDialog$$ViewInjector<T extends DaySelectDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when no view has this id.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.content_list, "field 'dataList'");
    target.dataList = finder.castView(view, R.id.content_list, "field 'dataList'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
  }

  @Override public void reset(T target) {
    target.cancel = null;
    target.dataList = null;
    target.confirm = null;
  }
}
