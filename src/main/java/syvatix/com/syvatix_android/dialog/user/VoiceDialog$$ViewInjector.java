/*
 * Binds the voice dialog's player widget by finding the view with the player id in the source and
 * casting it into the target's player field; reset clears that field to null.
 */
package syvatix.com.syvatix_android.dialog.user;

import android.view.View;

import butterknife.ButterKnife;

import com.zenlelin.opp.im.widget.audio.AudioPlayWidget;

import syvatix.com.syvatix_android.R;

public class VoiceDialog$$ViewInjector<T extends VoiceDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
  }

  @Override public void reset(T target) {
    target.player = null;
  }
}
