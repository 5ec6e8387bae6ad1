/*
 * Wires VentMainActivity's views: the tab radio group, the view pager and the title-complete text
 * view are looked up and stored on the target. Title-complete and back also get debounced click
 * listeners that forward to target.onClick. reset nulls the three stored views but leaves the
 * listeners attached.
 */
package syvatix.com.syvatix_android.activity.vent;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class VentMainActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.vent.VentMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.tab_btn, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // One lookup serves both the field and the listener, so the description names both uses.
    view = finder.findRequiredView(source, R.id.title_complete, "field 'titleComplete' and method 'onClick'");
    target.titleComplete = finder.castView(view, R.id.title_complete, "field 'titleComplete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Back is only given a listener and is not stored, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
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
    target.viewpager = null;
    target.titleComplete = null;
  }
}
