/*
 * Binds AddMarkActivity's views for ButterKnife: inject stores the required mark_radio view in the
 * target's markRadio field and makes back and send both call the target's OnClick, which branches
 * on the view id; reset nulls markRadio.
 */
package syvatix.com.syvatix_android.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class AddMarkActivity$$ViewInjector<T extends AddMarkActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.mark_radio, "field 'markRadio'");
      target.markRadio = finder.castView(view, R.id.mark_radio, "field 'markRadio'");
      view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
      // DebouncingOnClickListener ignores a click that comes right after another, before the main
      // thread has moved on.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.send, "method 'OnClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }

    @Override public void reset(T target) {
      target.markRadio = null;
    }
  }
