/*
 * Binds the title and body text views of a TextAmplifierActivity and routes clicks on the back
 * icon to its onClick. The click goes through DebouncingOnClickListener, which drops a second
 * click arriving before it re-arms on the main thread.
 */
package syvatix.com.syvatix_android.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class TextAmplifierActivity$$ViewInjector<T extends TextAmplifierActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'tvMiddleTitle'");
    target.tvMiddleTitle = finder.castView(view, R.id.tv_middle_title, "field 'tvMiddleTitle'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.iv_left_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the two fields but leaves the click listener on the back icon.
   */
  @Override public void reset(T target) {
    target.tvMiddleTitle = null;
    target.text = null;
  }
}
