/*
 * Links the name text and the entry arrow of an AddressAdapter row to its holder fields by id, and
 * clears both on reset.
 */
package syvatix.com.syvatix_android.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class AddressAdapter$ViewHolder$$ViewInjector<T extends AddressAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Both views are required; a layout missing either id makes findRequiredView fail with the field
   * name in its message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_name, "field 'name'");
    target.name = finder.castView(view, R.id.address_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.entry, "field 'entry'");
    target.entry = finder.castView(view, R.id.entry, "field 'entry'");
  }

  /**
   * Drops the view references held by the holder.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.entry = null;
  }
}
