/*
 * Binds the four views of a FunctionAdapter row to its ViewHolder fields by resource id, and
 * clears them again. The ButterKnife.inject call in the ViewHolder constructor leads here, so the
 * fields are set before holderView reads them.
 */
package syvatix.com.syvatix_android.adapter.function;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class FunctionAdapter$ViewHolder$$ViewInjector<T extends FunctionAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field name in its
   * message if the layout lacks that view. The view is then cast to the field's type; note that
   * R.id.check fills the field named delete.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.function_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.function_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.function_name, "field 'name'");
    target.name = finder.castView(view, R.id.function_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.drip_notice, "field 'dripNotice'");
    target.dripNotice = finder.castView(view, R.id.drip_notice, "field 'dripNotice'");
    view = finder.findRequiredView(source, R.id.check, "field 'delete'");
    target.delete = finder.castView(view, R.id.check, "field 'delete'");
  }

  /**
   * Nulls every bound field so the holder keeps no references to the row's views.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.dripNotice = null;
    target.delete = null;
  }
}
