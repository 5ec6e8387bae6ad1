/*
 * Binds NewNoticeSettingActivity's six toggle buttons and two row layouts to views by id, and
 * sends debounced taps on the back view to onClick with the tapped view. reset nulls the eight
 * bound fields.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class NewNoticeSettingActivity$$ViewInjector<T extends NewNoticeSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair fails with an error naming the quoted field if the
    // id is missing from the layout or the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.new_notice, "field 'newNotice'");
    target.newNotice = finder.castView(view, R.id.new_notice, "field 'newNotice'");
    view = finder.findRequiredView(source, R.id.show_detail, "field 'showDetail'");
    target.showDetail = finder.castView(view, R.id.show_detail, "field 'showDetail'");
    view = finder.findRequiredView(source, R.id.notice_voice, "field 'noticeVoice'");
    target.noticeVoice = finder.castView(view, R.id.notice_voice, "field 'noticeVoice'");
    view = finder.findRequiredView(source, R.id.vibration_notice, "field 'vibrationNotice'");
    target.vibrationNotice = finder.castView(view, R.id.vibration_notice, "field 'vibrationNotice'");
    view = finder.findRequiredView(source, R.id.update_inside, "field 'updateInside'");
    target.updateInside = finder.castView(view, R.id.update_inside, "field 'updateInside'");
    view = finder.findRequiredView(source, R.id.update_outside, "field 'updateOutside'");
    target.updateOutside = finder.castView(view, R.id.update_outside, "field 'updateOutside'");
    view = finder.findRequiredView(source, R.id.layout_vibration, "field 'layoutVibration'");
    target.layoutVibration = finder.castView(view, R.id.layout_vibration, "field 'layoutVibration'");
    view = finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
    target.layoutVoice = finder.castView(view, R.id.layout_voice, "field 'layoutVoice'");
    // The back view is also required, although it is only given a click listener and is not kept
    // in a field.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener set on the back view stays attached to
   * that view.
   */
  @Override public void reset(T target) {
    target.newNotice = null;
    target.showDetail = null;
    target.noticeVoice = null;
    target.vibrationNotice = null;
    target.updateInside = null;
    target.updateOutside = null;
    target.layoutVibration = null;
    target.layoutVoice = null;
  }
}
