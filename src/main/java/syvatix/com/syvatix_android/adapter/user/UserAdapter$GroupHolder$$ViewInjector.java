/*
 * Fills the name, arrow and permission-button fields of a UserAdapter.GroupHolder from views found
 * by id in the source, using ButterKnife's required lookup and cast for each one. reset clears the
 * same fields to null. GroupHolder's constructor triggers this through ButterKnife.inject.
 */
package syvatix.com.syvatix_android.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class UserAdapter$GroupHolder$$ViewInjector<T extends UserAdapter.GroupHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    // castView turns the found view into the declared field type and reports the field name if the
    // types do not match.
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.allow, "field 'allow'");
    target.allow = (ImageView) finder.castView(view, R.id.allow, "field 'allow'");
    view = (View) finder.findRequiredView(source, R.id.setAuth, "field 'setAuth'");
    target.setAuth = (TextView) finder.castView(view, R.id.setAuth, "field 'setAuth'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.allow = null;
    target.setAuth = null;
  }
}
