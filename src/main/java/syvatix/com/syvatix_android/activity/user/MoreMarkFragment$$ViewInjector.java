/*
 * Binds the select_mark view of a MoreMarkFragment to its selectMark field, failing if the view is
 * missing. reset clears the field so the fragment stops holding the view.
 */
package syvatix.com.syvatix_android.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.zenlelin.library.view.NGridView;

import syvatix.com.syvatix_android.R;

public class MoreMarkFragment$$ViewInjector<T extends MoreMarkFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_mark, "field 'selectMark'");
    target.selectMark = finder.castView(view, R.id.select_mark, "field 'selectMark'");
  }

  @Override public void reset(T target) {
    target.selectMark = null;
  }
}
