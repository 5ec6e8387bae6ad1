/*
 * Binds ShakeActivity's views through ButterKnife. inject looks up the tab grid and result list by
 * id, casts them and stores them in the target's fields. It also routes clicks on the back view to
 * the target's OnClick. reset clears the two fields again.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class ShakeActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.search.ShakeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, so the layout and these ids
    // must stay in step.
    view = finder.findRequiredView(source, R.id.tabGrid, "field 'tabGrid'");
    target.tabGrid = finder.castView(view, R.id.tabGrid, "field 'tabGrid'");
    view = finder.findRequiredView(source, R.id.resultList, "field 'resultList'");
    target.resultList = finder.castView(view, R.id.resultList, "field 'resultList'");
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    // Clicks pass through ButterKnife's debouncing listener, which filters rapid repeat clicks
    // before OnClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tabGrid = null;
    target.resultList = null;
  }
}
