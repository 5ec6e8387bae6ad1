/*
 * Binds the search-publish activity's view fields to views found by id in the source and wires its
 * two click handlers. inject looks up each required view, casts it into the matching field, and
 * for send and back attaches a listener that forwards the tapped view to target.onClicks. reset
 * nulls the seven bound fields so the activity stops holding its views.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.refreshlayout.RefreshLayout;

import syvatix.com.syvatix_android.R;

public class SearchPublishActivity$$ViewInjector<T extends SearchPublishActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the description string
    // names the field in that error, so a layout without any of these ids fails at inject rather
    // than later.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.content, "field 'input'");
    target.input = finder.castView(view, R.id.content, "field 'input'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClicks'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    // The debouncing listener drops rapid repeat taps, so a double tap on send does not post the
    // same comment twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.praise, "field 'praise'");
    target.praise = finder.castView(view, R.id.praise, "field 'praise'");
    view = finder.findRequiredView(source, R.id.bad, "field 'bad'");
    target.bad = finder.castView(view, R.id.bad, "field 'bad'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    // Back has no field; only its click is bound, and onClicks tells it apart from send by view
    // id.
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
   * Listeners stay attached; only the field references are cleared, and back has no field to
   * clear.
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
