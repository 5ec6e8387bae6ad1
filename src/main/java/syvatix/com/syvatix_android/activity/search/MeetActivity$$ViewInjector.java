/*
 * Binds MeetActivity's result list and refresh layout by id, both of them required, and wires the
 * back view's clicks to the activity's OnClick method. The listener is a
 * DebouncingOnClickListener, which ignores a second click that arrives in quick succession. Reset
 * nulls only the two fields; the back listener stays attached to its view.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.refreshlayout.RefreshLayout;

import syvatix.com.syvatix_android.R;

public class MeetActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.search.MeetActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resultList, "field 'resultList'");
    target.resultList = (ListView) finder.castView(view, R.id.resultList, "field 'resultList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // The back view is looked up only to attach the listener; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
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
