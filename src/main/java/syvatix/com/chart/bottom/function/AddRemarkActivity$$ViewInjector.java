/*
 * Binds the remark screen's views to AddRemarkActivity's fields and routes its clicks to the
 * activity. inject looks up each required view by id, casts it into the matching field, and gives
 * the four clickable views a debouncing listener that forwards to target.onClick. reset undoes the
 * field half of that work.
 */
package syvatix.com.chart.bottom.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class AddRemarkActivity$$ViewInjector<T extends syvatix.com.chart.bottom.function.AddRemarkActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. The recording container and mic image ids come from the im module's R class, not
   * the app's.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.iv_record, "field 'recordWidget'");
    target.recordWidget = finder.castView(view, R.id.iv_record, "field 'recordWidget'");
    view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_middle_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_left_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_left_back, "field 'ivBack'");
    // A debouncing listener drops taps that arrive while an earlier click is still being handled,
    // so a double tap on back or submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play, "field 'playWidget'");
    target.playWidget = finder.castView(view, R.id.play, "field 'playWidget'");
    view = finder.findRequiredView(source, R.id.ll_image_src, "field 'llImageSrc' and method 'onClick'");
    target.llImageSrc = finder.castView(view, R.id.ll_image_src, "field 'llImageSrc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_record_btn, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.ll_record_btn, "field 'llRecord'");
    view = finder.findRequiredView(source, R.id.lv_horizontal, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_horizontal, "field 'listView'");
    view = finder.findRequiredView(source, com.zenlelin.opp.im.R.id.recording_container, "field 'recordingContainer'");
    target.recordingContainer = finder.castView(view, com.zenlelin.opp.im.R.id.recording_container, "field 'recordingContainer'");
    view = finder.findRequiredView(source, com.zenlelin.opp.im.R.id.mic_image, "field 'micImage'");
    target.micImage = finder.castView(view, com.zenlelin.opp.im.R.id.mic_image, "field 'micImage'");
    // The camera row has no field; it is looked up only so its clicks can be forwarded to onClick.
    view = finder.findRequiredView(source, R.id.ll_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; click listeners set during inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.etContent = null;
    target.recordWidget = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvRight = null;
    target.playWidget = null;
    target.llImageSrc = null;
    target.llRecord = null;
    target.listView = null;
    target.recordingContainer = null;
    target.micImage = null;
  }
}
