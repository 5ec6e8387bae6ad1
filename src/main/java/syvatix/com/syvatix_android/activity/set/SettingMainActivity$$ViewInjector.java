/*
 * Binds the cache-size text field of SettingMainActivity and attaches a debounced click listener
 * to seven views. Every listener calls the same onClicks with the tapped view, so one method
 * branches on the view id.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class SettingMainActivity$$ViewInjector<T extends SettingMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails binding with an error naming cacheCout if clear_cache_count is missing or is not a
    // TextView.
    view = finder.findRequiredView(source, R.id.clear_cache_count, "field 'cacheCout'");
    target.cacheCout = finder.castView(view, R.id.clear_cache_count, "field 'cacheCout'");
    // Each block requires its view, so a layout lacking any of these seven ids fails binding with
    // the quoted method name in the error.
    view = finder.findRequiredView(source, R.id.new_notice, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.function_manager, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_app, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quite, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
  }

  /**
   * cacheCout is the only field; the seven click listeners stay on their views after reset.
   */
  @Override public void reset(T target) {
    target.cacheCout = null;
  }
}
