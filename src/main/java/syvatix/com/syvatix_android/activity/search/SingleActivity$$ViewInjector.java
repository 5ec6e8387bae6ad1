/*
 * Binds SingleActivity's views through ButterKnife. inject finds the result list and the refresh
 * layout by id, casts them and stores them in the target. It also routes back-view clicks to the
 * target's OnClick. reset nulls both fields.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class SingleActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.search.SingleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, so layout ids and these lookups must
    // match.
    view = finder.findRequiredView(source, R.id.resultList, "field 'resultList'");
    target.resultList = finder.castView(view, R.id.resultList, "field 'resultList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    // Back clicks pass through ButterKnife's debouncing listener, which filters rapid repeats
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
    target.resultList = null;
    target.refreshLayout = null;
  }
}
