/*
 * Binds the single textView of a SearchTypeAdapter row into the holder's modelName field and
 * clears it on reset.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class SearchTypeAdapter$ViewHolder$$ViewInjector<T extends SearchTypeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description when the layout has no textView id.
    view = finder.findRequiredView(source, R.id.textView, "field 'modelName'");
    target.modelName = finder.castView(view, R.id.textView, "field 'modelName'");
  }

  @Override public void reset(T target) {
    target.modelName = null;
  }
}
