/*
 * Binds the activity's view fields to views found by id through ButterKnife's Finder, casting each
 * one to its field's type. findRequiredView fails when an id is missing from the layout, and the
 * description strings name the field in that error. The back, screen and publish views also get a
 * click listener that forwards to the activity's onClick. reset clears every bound field so the
 * activity stops holding its views.
 */
package syvatix.com.syvatix_android.activity.free;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.refreshlayout.RefreshLayout;

import syvatix.com.syvatix_android.R;

public class FreeMainActivity$$ViewInjector<T extends FreeMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.tab_btn, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.chat_search, "field 'search'");
    target.search = finder.castView(view, R.id.chat_search, "field 'search'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // fast double tap on back calls finish only once. The same wrapper guards the screen and
    // publish views below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.screen, "field 'screen' and method 'onClick'");
    target.screen = finder.castView(view, R.id.screen, "field 'screen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.publish_free, "field 'publish' and method 'onClick'");
    target.publish = finder.castView(view, R.id.publish_free, "field 'publish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.search_all, "field 'searchAll'");
    target.searchAll = finder.castView(view, R.id.search_all, "field 'searchAll'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
  }

  /**
   * Nulls the same nine fields that inject sets. A new field added to inject must also be cleared
   * here, or it keeps its view alive.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.radioGroup = null;
    target.search = null;
    target.back = null;
    target.screen = null;
    target.publish = null;
    target.searchAll = null;
    target.add = null;
  }
}
