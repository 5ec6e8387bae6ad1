/*
 * Binds the camera and picture rows of AddRemarkImageSrcDialog: inject finds each by id in source
 * and stores it, cast, in the matching public field; reset sets both fields back to null.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class AddRemarkImageSrcDialog$$ViewInjector<T extends AddRemarkImageSrcDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_camera, "field 'llCamera'");
    target.llCamera = finder.castView(view, R.id.ll_camera, "field 'llCamera'");
    view = finder.findRequiredView(source, R.id.ll_picture, "field 'llPicture'");
    target.llPicture = finder.castView(view, R.id.ll_picture, "field 'llPicture'");
  }

  @Override public void reset(T target) {
    target.llCamera = null;
    target.llPicture = null;
  }
}
