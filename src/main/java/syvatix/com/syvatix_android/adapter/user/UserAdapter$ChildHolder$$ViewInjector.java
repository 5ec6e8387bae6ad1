/*
 * Fills the three view fields of a UserAdapter.ChildHolder from the views found by id in the given
 * source, using ButterKnife's Finder: findRequiredView looks each one up and castView converts it
 * to the field's type. reset sets the same three fields back to null. ChildHolder's constructor
 * reaches this class by calling ButterKnife.inject.
 */
package syvatix.com.syvatix_android.adapter.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlelin.library.view.NGridView;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.view.autoscrollview.AutoScrollViewPager;

public class UserAdapter$ChildHolder$$ViewInjector<T extends UserAdapter.ChildHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field, so the error raised for a missing view says which binding
    // failed.
    view = (View) finder.findRequiredView(source, R.id.tabGrid, "field 'tabGrid'");
    target.tabGrid = (NGridView) finder.castView(view, R.id.tabGrid, "field 'tabGrid'");
    view = (View) finder.findRequiredView(source, R.id.add_more, "field 'addMore'");
    target.addMore = (TextView) finder.castView(view, R.id.add_more, "field 'addMore'");
    view = (View) finder.findRequiredView(source, R.id.autoScrollView, "field 'autoScrollView'");
    target.autoScrollView = (AutoScrollViewPager) finder.castView(view, R.id.autoScrollView, "field 'autoScrollView'");
  }

  @Override public void reset(T target) {
    target.tabGrid = null;
    target.addMore = null;
    target.autoScrollView = null;
  }
}
