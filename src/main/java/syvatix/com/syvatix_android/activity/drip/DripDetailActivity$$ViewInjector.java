/*
 * Binds the activity's view fields to views looked up by id in the source and sends clicks on the
 * send, praise, delete and back views to the activity's onClicks method. inject must run before
 * the activity touches these fields, and reset clears them again.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.refreshlayout.RefreshLayout;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuListView;

public class DripDetailActivity$$ViewInjector<T extends DripDetailActivity> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. findRequiredView gets a description string that
    // names the field or method for its error when the id is missing, and castView then converts
    // the view to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.content, "field 'input'");
    target.input = finder.castView(view, R.id.content, "field 'input'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClicks'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on send is not
    // handled twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.praise, "field 'praise' and method 'onClicks'");
    target.praise = finder.castView(view, R.id.praise, "field 'praise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bad, "field 'bad'");
    target.bad = finder.castView(view, R.id.bad, "field 'bad'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClicks'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    // The back view is looked up only to attach a listener and has no field, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Only the field references are dropped; the click listeners attached in inject stay on the
   * views.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.input = null;
    target.send = null;
    target.praise = null;
    target.bad = null;
    target.delete = null;
  }
}
