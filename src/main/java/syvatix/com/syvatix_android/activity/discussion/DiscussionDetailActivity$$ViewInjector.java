/*
 * Binds the views in DiscussionDetailActivity's layout to its fields and sends their clicks to its
 * onClicks method. inject looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. Five of the views also get a debouncing click listener that passes the
 * clicked view on to onClicks, which then branches on the view id. reset clears those fields
 * again, so the target stops holding the views.
 */
package syvatix.com.syvatix_android.activity.discussion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.refreshlayout.RefreshLayout;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.view.swipe.SwipeMenuListView;

public class DiscussionDetailActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.discussion.DiscussionDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call carries a description string for its error when the id is missing,
   * so a layout without one of these ids fails here instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (SwipeMenuListView) finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.content, "field 'input'");
    target.input = (EditText) finder.castView(view, R.id.content, "field 'input'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClicks'");
    target.send = (TextView) finder.castView(view, R.id.send, "field 'send'");
    // The listener goes on the view just found. Because send, praise, delete, share and back all
    // forward to the same onClicks, that method tells them apart with getId().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.praise, "field 'praise' and method 'onClicks'");
    target.praise = (ImageView) finder.castView(view, R.id.praise, "field 'praise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClicks(p0);
        }
      });
    // bad only gets a field and no click listener, which matches the activity's @OnClick id list,
    // where bad is left out.
    view = finder.findRequiredView(source, R.id.bad, "field 'bad'");
    target.bad = (ImageView) finder.castView(view, R.id.bad, "field 'bad'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClicks'");
    target.delete = (ImageView) finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClicks'");
    target.share = (ImageView) finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClicks(p0);
        }
      });
    // back is bound only for its click, so it has no field and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Nulls exactly the eight fields assigned in inject. Click listeners already set on the views
   * are not removed here.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.input = null;
    target.send = null;
    target.praise = null;
    target.bad = null;
    target.delete = null;
    target.share = null;
  }
}
