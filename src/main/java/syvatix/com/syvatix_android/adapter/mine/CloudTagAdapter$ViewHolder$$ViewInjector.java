/*
 * Connects the tag text view and its delete icon in a CloudTagAdapter row to the holder fields
 * cloudView and delete, and nulls them on reset.
 */
package syvatix.com.syvatix_android.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class CloudTagAdapter$ViewHolder$$ViewInjector<T extends CloudTagAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each lookup fails with the quoted field name if the inflated row lacks that id, so the layout
   * and the holder must use the same ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cloudview, "field 'cloudView'");
    target.cloudView = finder.castView(view, R.id.cloudview, "field 'cloudView'");
    view = finder.findRequiredView(source, R.id.cloudview_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.cloudview_delete, "field 'delete'");
  }

  @Override public void reset(T target) {
    target.cloudView = null;
    target.delete = null;
  }
}
