/*
 * Stores the required ImageView with id image, found in the given source, into
 * PictureAdapter.ViewHolder.image, failing with the quoted field name if it is absent; reset sets
 * it to null.
 */
package syvatix.com.syvatix_android.adapter.discussion;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class PictureAdapter$ViewHolder$$ViewInjector<T extends PictureAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.image = null;
  }
}
