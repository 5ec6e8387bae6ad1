/*
 * Binds the four annotated views of a ShakeTabAdapter.ViewHolder. inject finds each required id in
 * the source and casts it to the field's type, failing if the layout lacks one. reset nulls the
 * same four fields.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class ShakeTabAdapter$ViewHolder$$ViewInjector<T extends ShakeTabAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.addTag, "field 'addTag'");
    target.addTag = finder.castView(view, R.id.addTag, "field 'addTag'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.itemLy, "field 'itemLy'");
    target.itemLy = finder.castView(view, R.id.itemLy, "field 'itemLy'");
  }

  /**
   * Drops the holder's references to the row's views; the fields must be injected again before the
   * holder is used.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.addTag = null;
    target.delete = null;
    target.itemLy = null;
  }
}
