/*
 * Attaches FreeMainFragment's view fields and click handling to the views found by id in the given
 * source, and detaches the fields again in reset. For each field, inject looks up a required view
 * by id, casts it to the field's type and assigns it. Clicks on the add, screen, search-all and
 * publish views all go to the fragment's one onClick(View), which branches on the view id. Each
 * click listener is a DebouncingOnClickListener whose doClick forwards the clicked view.
 */
package syvatix.com.syvatix_android.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class FreeMainFragment$$ViewInjector<T extends syvatix.com.syvatix_android.fragment.main.FreeMainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the field (and handler, if any) that the view is for,
    // so a missing or wrongly typed view can be reported against that member.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.tab_btn, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.chat_search, "field 'search'");
    target.search = finder.castView(view, R.id.chat_search, "field 'search'");
    // This view serves both a field and the click handler, so the same lookup result is cast for
    // the field and also gets a listener.
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.screen, "field 'screen' and method 'onClick'");
    target.screen = finder.castView(view, R.id.screen, "field 'screen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_all, "field 'searchAll' and method 'onClick'");
    target.searchAll = finder.castView(view, R.id.search_all, "field 'searchAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The publish view is wired only for clicks and has no field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.publish_free, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the fragment stops holding those views; the click
   * listeners set on the views are not removed here.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.radioGroup = null;
    target.search = null;
    target.add = null;
    target.screen = null;
    target.searchAll = null;
  }
}
