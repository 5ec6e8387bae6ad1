/*
 * Binds FriDripMainActivity's four view fields and routes clicks on both the title_edit image and
 * the back view to onClicks through debouncing listeners. reset clears the fields again.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class FriDripMainActivity$$ViewInjector<T extends FriDripMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.tab_btn, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // title_edit is both a field and a click source, so one lookup serves the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.title_edit, "field 'edit' and method 'onClicks'");
    target.edit = finder.castView(view, R.id.title_edit, "field 'edit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    // back is bound only for its click; it has no field on the target.
    view = finder.findRequiredView(source, R.id.back, "method 'onClicks'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.radioGroup = null;
    target.viewpager = null;
    target.edit = null;
    target.llTitle = null;
  }
}
