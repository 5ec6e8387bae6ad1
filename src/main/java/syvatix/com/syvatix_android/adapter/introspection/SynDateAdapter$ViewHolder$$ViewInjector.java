/*
 * Binds the single text view of a SynDateAdapter row, found by R.id.textView, to the holder's
 * modelName field, and nulls it on reset.
 */
package syvatix.com.syvatix_android.adapter.introspection;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class SynDateAdapter$ViewHolder$$ViewInjector<T extends SynDateAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails, naming modelName, if the row layout has no view with this id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'modelName'");
    target.modelName = finder.castView(view, R.id.textView, "field 'modelName'");
  }

  @Override public void reset(T target) {
    target.modelName = null;
  }
}
