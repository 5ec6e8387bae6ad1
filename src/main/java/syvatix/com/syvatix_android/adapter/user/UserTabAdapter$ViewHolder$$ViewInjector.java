/*
 * Binds the five views of a UserTabAdapter row holder and releases them again: inject finds each
 * required id in the inflated row through the ButterKnife finder, casts it to the field's declared
 * type and stores it on the holder, and reset sets the same fields back to null.
 */
package syvatix.com.syvatix_android.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class UserTabAdapter$ViewHolder$$ViewInjector<T extends UserTabAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description is the field name the finder reports if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.srcImg, "field 'srcImg'");
    target.srcImg = finder.castView(view, R.id.srcImg, "field 'srcImg'");
    view = finder.findRequiredView(source, R.id.signImg, "field 'signImg'");
    target.signImg = finder.castView(view, R.id.signImg, "field 'signImg'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void reset(T target) {
    target.tag = null;
    target.delete = null;
    target.srcImg = null;
    target.signImg = null;
    target.time = null;
  }
}
