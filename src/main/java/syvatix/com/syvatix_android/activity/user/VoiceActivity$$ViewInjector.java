/*
 * Binds the recording screen's views to VoiceActivity: inject looks up the record widget, the
 * recording overlay, the hint text, the mic image and the playback widget by id, casts each to its
 * field type and stores it on the target. findRequiredView fails with a message naming the field
 * or method when an id is absent from the layout.
 */
package syvatix.com.syvatix_android.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.opp.im.widget.audio.AudioPlayWidget;
import com.zenlelin.opp.im.widget.audio.RecordWidget;

import syvatix.com.syvatix_android.R;

public class VoiceActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.user.VoiceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record, "field 'recordWidget'");
    target.recordWidget = (RecordWidget) finder.castView(view, R.id.record, "field 'recordWidget'");
    view = finder.findRequiredView(source, R.id.recording_container, "field 'recordingContainer'");
    target.recordingContainer = (RelativeLayout) finder.castView(view, R.id.recording_container, "field 'recordingContainer'");
    view = finder.findRequiredView(source, R.id.recording_hint, "field 'recordingHint'");
    target.recordingHint = (TextView) finder.castView(view, R.id.recording_hint, "field 'recordingHint'");
    view = finder.findRequiredView(source, R.id.mic_image, "field 'micImage'");
    target.micImage = (ImageView) finder.castView(view, R.id.mic_image, "field 'micImage'");
    view = finder.findRequiredView(source, R.id.play_video, "field 'playWidget'");
    target.playWidget = (AudioPlayWidget) finder.castView(view, R.id.play_video, "field 'playWidget'");
    // Back and confirm each get their own debouncing listener, and both forward to the single
    // OnClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are nulled; the click listeners on back and confirm stay attached.
   */
  @Override public void reset(T target) {
    target.recordWidget = null;
    target.recordingContainer = null;
    target.recordingHint = null;
    target.micImage = null;
    target.playWidget = null;
  }
}
