/*
 * Binds StarActivity's tag grid and result list to their layout views and sends debounced clicks
 * on the back view to the activity's OnClick; reset clears the two view fields but leaves the
 * click listener attached.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class StarActivity$$ViewInjector<T extends StarActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabGrid, "field 'tabGrid'");
    target.tabGrid = finder.castView(view, R.id.tabGrid, "field 'tabGrid'");
    view = finder.findRequiredView(source, R.id.resultList, "field 'resultList'");
    target.resultList = finder.castView(view, R.id.resultList, "field 'resultList'");
    // findRequiredView throws if the layout lacks the id, so the layout must contain tabGrid,
    // resultList and back.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
