/*
 * Looks up the activity's three view fields by id in the source and sends clicks on the back,
 * search label and press button to the single OnClick handler. The finder's required lookups throw
 * when an id is absent, so the layout must already hold all these views when inject runs. reset
 * clears only the fields and leaves the listeners on the views.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class SearchAddActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.search.SearchAddActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup feeds both the field cast and the click listener, since chat_search is both bound
    // and clickable.
    view = finder.findRequiredView(source, R.id.chat_search, "field 'chat_search' and method 'OnClick'");
    target.chat_search = finder.castView(view, R.id.chat_search, "field 'chat_search'");
    // The debouncing listener drops a second click that arrives before the first one's frame has
    // passed.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.searchGrid, "field 'searchGrid'");
    target.searchGrid = finder.castView(view, R.id.searchGrid, "field 'searchGrid'");
    view = finder.findRequiredView(source, R.id.pressEdit, "field 'pressEdit'");
    target.pressEdit = finder.castView(view, R.id.pressEdit, "field 'pressEdit'");
    // back and pressBtn are click targets only, so no field is assigned for them.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pressBtn, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared, and the views keep their listeners.
   */
  @Override public void reset(T target) {
    target.chat_search = null;
    target.searchGrid = null;
    target.pressEdit = null;
  }
}
