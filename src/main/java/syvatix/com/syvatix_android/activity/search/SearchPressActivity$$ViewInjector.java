/*
 * Binds SearchPressActivity's number field and sends taps on back and pressBtn to its OnClick
 * handler through debouncing listeners; reset clears the one bound field.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class SearchPressActivity$$ViewInjector<T extends SearchPressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pressEdit, "field 'pressEdit'");
    target.pressEdit = finder.castView(view, R.id.pressEdit, "field 'pressEdit'");
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // pressBtn has no field; it is looked up only to attach the listener, so repeat taps dropped
    // by the debouncer never reach pressTogether.
    view = finder.findRequiredView(source, R.id.pressBtn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.pressEdit = null;
  }
}
