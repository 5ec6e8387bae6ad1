/*
 * Binds InputSearchActivity's six view fields to the views with matching ids in the inflated
 * layout, then clears them again on reset. Each step looks a view up by id, casts it to the
 * field's declared type and assigns it straight into the package-visible field of the target. The
 * description string passed with each call names the field, so a failure points at the field
 * involved. Injection has to happen after the layout is set, because lookups run against the
 * source's current view tree.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlelin.library.view.NGridView;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.view.HorizontalListView;

public class InputSearchActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.search.InputSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes each view mandatory: ButterKnife throws instead of returning null
    // when the id is absent, so a layout missing any of these ids fails at injection rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.chat_search, "field 'userSearch'");
    target.userSearch = (AutoCompleteTextView) finder.castView(view, R.id.chat_search, "field 'userSearch'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelView'");
    target.cancelView = (TextView) finder.castView(view, R.id.cancel, "field 'cancelView'");
    view = finder.findRequiredView(source, R.id.horizontail_listview, "field 'horizontalListView'");
    target.horizontalListView = (HorizontalListView) finder.castView(view, R.id.horizontail_listview, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.selectGrid, "field 'gridView'");
    target.gridView = (NGridView) finder.castView(view, R.id.selectGrid, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.searchTipsTv, "field 'searchTipsTv'");
    target.searchTipsTv = (TextView) finder.castView(view, R.id.searchTipsTv, "field 'searchTipsTv'");
  }

  /**
   * Nulling every injected field drops the view references, so the activity no longer holds onto a
   * torn-down view tree.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.userSearch = null;
    target.cancelView = null;
    target.horizontalListView = null;
    target.gridView = null;
    target.searchTipsTv = null;
  }
}
