/*
 * Binds the five controls of TagPickUpDialog: inject looks up the cancel button and the camera,
 * photo, record and camera-video rows by id in source, casts each to its field's type and stores
 * it on the target. reset sets all five back to null, so the target holds no views.
 */
package syvatix.com.syvatix_android.dialog.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class TagPickUpDialog$$ViewInjector<T extends TagPickUpDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // TagPickUpDialog accepts any layout, so the one passed in must contain all five ids. If one
    // is missing, findRequiredView fails with a message naming the field quoted here.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.btn_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.layout_camera, "field 'layoutCamera'");
    target.layoutCamera = finder.castView(view, R.id.layout_camera, "field 'layoutCamera'");
    view = finder.findRequiredView(source, R.id.layout_pickup_photo, "field 'layoutPhoto'");
    target.layoutPhoto = finder.castView(view, R.id.layout_pickup_photo, "field 'layoutPhoto'");
    view = finder.findRequiredView(source, R.id.layout_record, "field 'layoutRecord'");
    target.layoutRecord = finder.castView(view, R.id.layout_record, "field 'layoutRecord'");
    view = finder.findRequiredView(source, R.id.layout_camera_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.layout_camera_video, "field 'layoutVideo'");
  }

  @Override public void reset(T target) {
    target.cancel = null;
    target.layoutCamera = null;
    target.layoutPhoto = null;
    target.layoutRecord = null;
    target.layoutVideo = null;
  }
}
