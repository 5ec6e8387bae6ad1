/*
 * Binds the name, addTag, delete and itemLy views of a ShakeGroupTabAdapter row into the matching
 * holder fields by id, and nulls all four on reset.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class ShakeGroupTabAdapter$ViewHolder$$ViewInjector<T extends ShakeGroupTabAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout missing any of the four ids makes inject fail with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.addTag, "field 'addTag'");
    target.addTag = finder.castView(view, R.id.addTag, "field 'addTag'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.itemLy, "field 'itemLy'");
    target.itemLy = finder.castView(view, R.id.itemLy, "field 'itemLy'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.addTag = null;
    target.delete = null;
    target.itemLy = null;
  }
}
