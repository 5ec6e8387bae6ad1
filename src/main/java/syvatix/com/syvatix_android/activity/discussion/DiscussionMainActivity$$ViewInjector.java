/*
 * Binds the views of a DiscussionMainActivity to its fields and wires its click handling through
 * ButterKnife's Injector contract. inject looks up each view by id as a required view, casts it to
 * the field's type and stores it on the target. The add and back views both route clicks through a
 * debouncing listener to the target's single onClick. reset nulls the five view fields so the
 * activity stops holding them.
 */
package syvatix.com.syvatix_android.activity.discussion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.refreshlayout.RefreshLayout;

import syvatix.com.syvatix_android.R;

public class DiscussionMainActivity$$ViewInjector<T extends DiscussionMainActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the member that needs the view, so ButterKnife can
    // report it if the id is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.tab_btn, "field 'radioGroup'");
    view = (View) finder.findRequiredView(source, R.id.chat_search, "field 'search'");
    target.search = (EditText) finder.castView(view, R.id.chat_search, "field 'search'");
    // This id serves both a field and the click method, so its lookup text names both.
    view = (View) finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = (ImageView) finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // back is looked up only to attach the listener; it has no field, so reset has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.radioGroup = null;
    target.search = null;
    target.add = null;
  }
}
