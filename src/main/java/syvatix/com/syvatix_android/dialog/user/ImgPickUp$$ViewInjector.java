/*
 * Binds the media picker's five views by finding the cancel button and the four option rows by id
 * in the source and casting each into the target's field. No listeners are attached here. reset
 * sets all five fields back to null.
 */
package syvatix.com.syvatix_android.dialog.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class ImgPickUp$$ViewInjector<T extends ImgPickUp> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, so the layout must hold every one of these ids.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.btn_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.record_vedio, "field 'recordVedio'");
    target.recordVedio = finder.castView(view, R.id.record_vedio, "field 'recordVedio'");
    view = finder.findRequiredView(source, R.id.send_audio, "field 'sendAudio'");
    target.sendAudio = finder.castView(view, R.id.send_audio, "field 'sendAudio'");
    view = finder.findRequiredView(source, R.id.select_camera, "field 'selectCamera'");
    target.selectCamera = finder.castView(view, R.id.select_camera, "field 'selectCamera'");
    view = finder.findRequiredView(source, R.id.select_photo, "field 'selectPhoto'");
    target.selectPhoto = finder.castView(view, R.id.select_photo, "field 'selectPhoto'");
  }

  @Override public void reset(T target) {
    target.cancel = null;
    target.recordVedio = null;
    target.sendAudio = null;
    target.selectCamera = null;
    target.selectPhoto = null;
  }
}
