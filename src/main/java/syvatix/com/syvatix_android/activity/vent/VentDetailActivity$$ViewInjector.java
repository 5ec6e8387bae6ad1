/*
 * Binds the detail screen's views to the fields of a VentDetailActivity and routes their clicks to
 * its single onClick method. inject looks up each view by id in source and casts it into the
 * matching target field. For the send, praise, bad, delete and back views it also attaches a click
 * listener that forwards the clicked view to target.onClick, which then switches on the view id.
 * reset clears the seven bound fields.
 */
package syvatix.com.syvatix_android.activity.vent;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class VentDetailActivity$$ViewInjector<T extends VentDetailActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing, so every view
    // listed here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.content, "field 'input'");
    target.input = finder.castView(view, R.id.content, "field 'input'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on send reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.praise, "field 'praise' and method 'onClick'");
    target.praise = finder.castView(view, R.id.praise, "field 'praise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bad, "field 'bad' and method 'onClick'");
    target.bad = finder.castView(view, R.id.bad, "field 'bad'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back view is only wired to onClick and has no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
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
   * Only the field references are cleared; the click listeners set in inject stay attached to
   * their views.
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
