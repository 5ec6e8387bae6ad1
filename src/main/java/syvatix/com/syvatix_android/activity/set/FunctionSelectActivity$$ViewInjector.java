/*
 * Binds FunctionSelectActivity's two list fields to their views by id and sends debounced taps on
 * the back view to its no-argument onClick; reset clears the two list fields again.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class FunctionSelectActivity$$ViewInjector<T extends FunctionSelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout without list_use or list_notuse stops binding here.
    view = finder.findRequiredView(source, R.id.list_use, "field 'listUse'");
    target.listUse = finder.castView(view, R.id.list_use, "field 'listUse'");
    view = finder.findRequiredView(source, R.id.list_notuse, "field 'listNotUse'");
    target.listNotUse = finder.castView(view, R.id.list_notuse, "field 'listNotUse'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.listUse = null;
    target.listNotUse = null;
  }
}
