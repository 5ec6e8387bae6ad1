/*
 * Binds the QR code screen's views to the activity: inject looks up the image and title views by
 * id and stores them in the target's fields, then wires the back view so its clicks reach
 * target.OnClick through a listener that debounces rapid repeats. reset clears both view fields,
 * and the back listener stays on its view.
 */
package syvatix.com.syvatix_android.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class UserQRCodeActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.user.UserQRCodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrCodeIv, "field 'qrCodeIv'");
    target.qrCodeIv = finder.castView(view, R.id.qrCodeIv, "field 'qrCodeIv'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.qrCodeIv = null;
    target.titleTv = null;
  }
}
