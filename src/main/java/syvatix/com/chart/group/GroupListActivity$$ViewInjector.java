/*
 * Binds GroupListActivity's radioGroup and viewpager fields to views found by id, and sends clicks
 * on the back view to onClicks. findRequiredView fails when a view is missing, and the quoted text
 * names the field or method that needed it. reset nulls both fields but leaves the click listener
 * on the back view.
 */
package syvatix.com.chart.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class GroupListActivity$$ViewInjector<T extends syvatix.com.chart.group.GroupListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.tab_btn, "field 'radioGroup'");
    view = finder.findRequiredView(source, com.zenlelin.opp.im.R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, com.zenlelin.opp.im.R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, com.zenlelin.opp.im.R.id.back, "method 'onClicks'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.radioGroup = null;
    target.viewpager = null;
  }
}
