/*
 * Binds the roar fragment's record widget, play text view and volume circle bar by id into target.
 * It also sets a debounced click listener on the circle bar that calls target.onClick, and reset
 * sets the three fields back to null.
 */
package syvatix.com.syvatix_android.fragment.vent;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.opp.im.widget.audio.RecordWidget;
import com.zenlelin.opp.im.widget.audio.VolumCircleBar;

import syvatix.com.syvatix_android.R;

public class VentRoarFragment$$ViewInjector<T extends VentRoarFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record, "field 'recordWidget'");
    target.recordWidget = finder.castView(view, R.id.record, "field 'recordWidget'");
    view = finder.findRequiredView(source, R.id.play, "field 'playView'");
    target.playView = finder.castView(view, R.id.play, "field 'playView'");
    view = finder.findRequiredView(source, R.id.plsay, "field 'circleBar' and method 'onClick'");
    target.circleBar = finder.castView(view, R.id.plsay, "field 'circleBar'");
    // The debouncing listener ignores clicks that come right after one it accepted, so rapid
    // repeated taps run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.recordWidget = null;
    target.playView = null;
    target.circleBar = null;
  }
}
