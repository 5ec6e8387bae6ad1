/*
 * Binds the views of SearchAllActivity's layout to its fields and sends its clicks to its single
 * OnClick handler. inject looks up each view by id in the given source through the Finder and
 * casts it to the field's type. For the four clickable ids (open, search_all, cancel and back), it
 * attaches a debouncing listener that passes the view to target.OnClick, which then branches on
 * the view id. reset clears the eight view fields again.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.NGridView;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.view.HorizontalListView;

public class SearchAllActivity$$ViewInjector<T extends SearchAllActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted text names the
    // field or method in that failure's message.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.chat_search, "field 'userSearch'");
    target.userSearch = finder.castView(view, R.id.chat_search, "field 'userSearch'");
    view = finder.findRequiredView(source, R.id.horizontail_listview, "field 'horizontalListView'");
    target.horizontalListView = finder.castView(view, R.id.horizontail_listview, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.open, "field 'open' and method 'OnClick'");
    target.open = finder.castView(view, R.id.open, "field 'open'");
    // The listener goes on the same view just bound to open, so the field and the click share one
    // lookup. The debouncing base class drops a click that arrives while a previous one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_all, "field 'superSearch' and method 'OnClick'");
    target.superSearch = finder.castView(view, R.id.search_all, "field 'superSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectGrid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.selectGrid, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.hot, "field 'hot'");
    target.hot = finder.castView(view, R.id.hot, "field 'hot'");
    view = finder.findRequiredView(source, R.id.layout_search_type, "field 'layoutSearch'");
    target.layoutSearch = finder.castView(view, R.id.layout_search_type, "field 'layoutSearch'");
    // cancel and back are looked up only to receive the click listener; no field holds them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.cancel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.userSearch = null;
    target.horizontalListView = null;
    target.open = null;
    target.superSearch = null;
    target.gridView = null;
    target.hot = null;
    target.layoutSearch = null;
  }
}
