/*
 * Binds the label text view of a HorizontailLabelAdapter row to the holder's label field, and
 * clears it on reset.
 */
package syvatix.com.syvatix_android.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class HorizontailLabelAdapter$ViewHolder$$ViewInjector<T extends HorizontailLabelAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails, naming label, when the row has no horizontail_label view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horizontail_label, "field 'label'");
    target.label = finder.castView(view, R.id.horizontail_label, "field 'label'");
  }

  @Override public void reset(T target) {
    target.label = null;
  }
}
