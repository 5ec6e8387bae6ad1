/*
 * Binds SuggestionFeedbackActivity's views for ButterKnife: inject finds the required
 * publish_input view and stores it in the target's input field, then makes back and title_complete
 * both call the target's onClicks, which tells them apart by view id; reset clears input.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class SuggestionFeedbackActivity$$ViewInjector<T extends SuggestionFeedbackActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails at once if the layout lacks this id, so the layout and the target
      // must agree.
      view = finder.findRequiredView(source, R.id.publish_input, "field 'input'");
      target.input = finder.castView(view, R.id.publish_input, "field 'input'");
      view = finder.findRequiredView(source, R.id.back, "method 'onClicks'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClicks(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.title_complete, "method 'onClicks'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClicks(p0);
        }
      });
    }

    @Override public void reset(T target) {
      target.input = null;
    }
  }
