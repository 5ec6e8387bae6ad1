/*
 * Binds GroupListFragment's listView to the view with id list, failing through findRequiredView if
 * the layout lacks it; reset sets the field back to null.
 */
package syvatix.com.chart.group;

import android.view.View;

import butterknife.ButterKnife;

import com.zenlelin.opp.im.R;

public class GroupListFragment$$ViewInjector<T extends syvatix.com.chart.group.GroupListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
