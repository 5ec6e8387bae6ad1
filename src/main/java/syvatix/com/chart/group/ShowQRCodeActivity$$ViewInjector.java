/*
 * Binds ShowQRCodeActivity's title and code fields to views found by id and sends clicks on the
 * back view to its argument-free onClick. findRequiredView fails when a view is absent, and the
 * quoted text names the field or method. reset nulls both fields but keeps the listener.
 */
package syvatix.com.chart.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class ShowQRCodeActivity$$ViewInjector<T extends syvatix.com.chart.group.ShowQRCodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'code'");
    target.code = finder.castView(view, R.id.imageview, "field 'code'");
    view = finder.findRequiredView(source, com.zenlelin.opp.im.R.id.back, "method 'onClick'");
    // The clicked view is dropped because the target method takes no arguments; the debouncing
    // listener collapses quick repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.code = null;
  }
}
