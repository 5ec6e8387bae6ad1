/*
 * Wires VentEditActivity's views: the tab radio group is looked up and stored on the target, and
 * the back and title-complete views get debounced click listeners that forward to target.onClick.
 * reset only nulls the stored radio group.
 */
package syvatix.com.syvatix_android.activity.vent;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class VentEditActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.vent.VentEditActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.tab_btn, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // Both listeners call the same onClick, which tells the two views apart by their id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_complete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.radioGroup = null;
  }
}
