/*
 * Binds the scan_text view to QRCaptureActivity's content field as a TextView, failing if the id
 * is missing, and clears the field again on reset.
 */
package syvatix.com.syvatix_android.activity.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class QRCaptureActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.search.QRCaptureActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan_text, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.scan_text, "field 'content'");
  }

  @Override public void reset(T target) {
    target.content = null;
  }
}
