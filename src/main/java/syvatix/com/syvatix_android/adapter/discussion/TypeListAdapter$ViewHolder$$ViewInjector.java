/*
 * Stores the required TextView with id textView, found in the given source, into
 * TypeListAdapter.ViewHolder.modelName, failing with the quoted field name if it is absent or not
 * a TextView; reset sets it to null.
 */
package syvatix.com.syvatix_android.adapter.discussion;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class TypeListAdapter$ViewHolder$$ViewInjector<T extends TypeListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'modelName'");
    target.modelName = (TextView) finder.castView(view, R.id.textView, "field 'modelName'");
  }

  @Override public void reset(T target) {
    target.modelName = null;
  }
}
