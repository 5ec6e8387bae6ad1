/*
 * Binds the cancel button and the camera and photo-pick rows of PhotoPickUpDialog: inject finds
 * each by id in source, casts it to the field's type and stores it on the target; reset nulls the
 * three fields.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class PhotoPickUpDialog$$ViewInjector<T extends PhotoPickUpDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each quoted string names its field in the error raised when the layout has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.btn_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.layout_camera, "field 'layoutCamera'");
    target.layoutCamera = finder.castView(view, R.id.layout_camera, "field 'layoutCamera'");
    view = finder.findRequiredView(source, R.id.layout_pickup_photo, "field 'layoutPhoto'");
    target.layoutPhoto = finder.castView(view, R.id.layout_pickup_photo, "field 'layoutPhoto'");
  }

  @Override public void reset(T target) {
    target.cancel = null;
    target.layoutCamera = null;
    target.layoutPhoto = null;
  }
}
